import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Point constructions and dragging, on the sample triangle A(100,50) B(200,150) C(100,150). */
public class PuntosTest extends PruebaLocal {

	void assertPunto(double x, double y, vElementGeom p) {
		assertEquals(x, p.getX(), 0.01);
		assertEquals(y, p.getY(), 0.01);
		assertEquals(1, p.getH());
	}

	@Test
	public void construyePuntos() throws Exception {
		c.construye(".amp", 100, 50, 200, 150);
		assertEquals(vElementGeom.vMidPoint, c.ultimo().getTipo());
		assertPunto(150, 100, c.ultimo());
		c.construye(".abp", 100, 50, 200, 150, 100, 150);
		assertPunto(400 / 3.0, 350 / 3.0, c.ultimo());
		c.construye(".acp", 100, 50, 200, 150, 100, 150, 10, 10);
		assertPunto(102.5, 90, c.ultimo());
		// foot of the perpendicular from C to AB
		c.construye(".app", 100, 150, 100, 50, 200, 150);
		assertEquals(vElementGeom.vPerp3P, c.ultimo().getTipo());
		assertPunto(150, 100, c.ultimo());
		// lines AB (y = x - 50) and DE (x = 10), picked away from their points
		c.construye(".air", 250, 200, 10, 300);
		assertPunto(10, -40, c.ultimo());
	}

	@Test
	public void puntoLibreEnElUltimoClic() throws Exception {
		int n = c.elementos().size();
		c.clic(300, 60);
		c.enviar(".aap");
		assertEquals(n + 1, c.elementos().size());
		assertEquals(vElementGeom.vactivePoint, c.ultimo().getTipo());
		assertPunto(300, 60, c.ultimo());
		assertEquals(n, c.ultimo().getIndex());
	}

	@Test
	public void arrastrarUnPuntoMueveLoQueDependeDeEl() throws Exception {
		c.enviar(".md:anonymus:100:50:2", ".mm:anonymus:110:40", ".mm:anonymus:120:30", ".mu:anonymus:120:30");
		c.pinta();
		assertPunto(120, 30, c.elemento(0));
		assertPunto(160, 90, c.elemento(4));
		// the circumcircle still goes through A, B and C
		vElementGeom circulo = c.elemento(7);
		for (int i = 0; i < 3; i++)
			assertEquals(circulo.getR(), vElementGeom.distancia(circulo, c.elemento(i)), 0.01);
		// a click that is not a drag moves nothing
		c.clic(200, 150);
		c.pinta();
		assertPunto(200, 150, c.elemento(1));
	}

	@Test
	public void unaSeleccionSinTerminarNoConstruyeNada() throws Exception {
		int n = c.elementos().size();
		c.construye(".abp", 100, 50, 200, 150);
		assertEquals(n, c.elementos().size());
		// nor does dragging move a point while picks are pending
		c.enviar(".mm:anonymus:300:300");
		c.pinta();
		assertPunto(100, 50, c.elemento(0));
		c.clic(100, 150);
		assertPunto(400 / 3.0, 350 / 3.0, c.ultimo());
		// a line stands for two picks, but no centroid is built from a line
		c.construye(".abp", 250, 200, 100, 150);
		c.construye(".acp", 250, 200, 300, 150);
		assertEquals(n + 1, c.elementos().size());
		c.construye(".abp", 100, 50, 200, 150, 100, 150);
		assertEquals(n + 2, c.elementos().size());
	}
}
