import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Circles and intersections, on the sample triangle A(100,50) B(200,150) C(100,150). */
public class CirculosTest extends PruebaLocal {

	void assertCirculo(double x, double y, double r, vElementGeom o) {
		assertEquals(vElementGeom.vCircle, o.getMainTipo());
		assertEquals(x, o.getX(), 0.01);
		assertEquals(y, o.getY(), 0.01);
		assertEquals(r, o.getR(), 0.01);
	}

	@Test
	public void construyeCirculos() throws Exception {
		// the sample: circumcircle and the circle through the midpoints
		assertCirculo(150, 100, Math.sqrt(5000), c.elemento(7));
		assertCirculo(125, 125, Math.sqrt(1250), c.elemento(8));
		c.construye(".acc", 100, 50, 100, 150);
		assertCirculo(100, 50, 100, c.ultimo());
		c.construye(".acd", 100, 50, 200, 150);
		assertCirculo(150, 100, Math.sqrt(5000), c.ultimo());
		// A, C and the midpoint of BC (150,150)
		c.construye(".ac3", 100, 50, 100, 150, 150, 150);
		assertCirculo(125, 100, Math.sqrt(3125), c.ultimo());
		assertTrue(c.ultimo().isOnP(150, 150));
		// it follows A
		c.enviar(".md:anonymus:100:50:2", ".mm:anonymus:200:50", ".mu:anonymus:200:50");
		c.pinta();
		assertCirculo(125, 75, Math.sqrt(6250), c.ultimo());
	}

	@Test
	public void intersecciones() throws Exception {
		c.construye(".acc", 100, 50, 100, 150);
		vElementGeom cr = c.ultimo();
		vElementGeom o = c.elemento(7);
		// the circumcircle, picked on its right, and the new circle, picked on its left
		c.construye(".aic", 221, 100, 0, 50);
		vElementGeom i = c.ultimo();
		assertEquals(vElementGeom.vI2c, i.getTipo());
		assertEquals(o.getR(), vElementGeom.distancia(o, i), 0.01);
		assertEquals(cr.getR(), vElementGeom.distancia(cr, i), 0.01);
		// line AB and the circumcircle
		c.construye(".ai2", 250, 200, 221, 100);
		i = c.ultimo();
		assertEquals(vElementGeom.vIcr, i.getTipo());
		assertEquals(o.getR(), vElementGeom.distancia(o, i), 0.01);
		assertTrue(c.elemento(9).isOnP(i.getX(), i.getY()));
		// line DE, x = 10, misses the circle through the midpoints: no point
		c.construye(".ai2", 10, 100, 160, 125);
		assertEquals(vElementGeom.vIcr, c.ultimo().getTipo());
		assertEquals(0, c.ultimo().getH());
	}
}
