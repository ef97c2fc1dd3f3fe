import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Line constructions on the sample triangle A(100,50) B(200,150) C(100,150); AB is y = x - 50. */
public class RectasTest extends PruebaLocal {

	@Test
	public void construyeRectas() throws Exception {
		// A and the midpoint of BC (150,150): y = 2x - 150
		c.construye(".al2", 100, 50, 150, 150);
		vElementGeom r = c.ultimo();
		assertEquals(vElementGeom.vLine2Point, r.getTipo());
		assertSame(c.elemento(0), r.getP1());
		assertTrue(r.isOnP(200, 250));
		assertFalse(r.isOnP(200, 240));
		// through C perpendicular to AB, picked on the line: y = 250 - x
		c.construye(".ape", 100, 150, 250, 200);
		assertEquals(vElementGeom.vPerp3PEnd, c.ultimo().getTipo());
		assertTrue(c.ultimo().isOnP(0, 250));
		assertTrue(c.ultimo().isOnP(250, 0));
		assertFalse(c.ultimo().isOnP(250, 250));
		// through C parallel to AB: y = x + 50
		c.construye(".apa", 100, 150, 250, 200);
		assertEquals(vElementGeom.vParalela3P, c.ultimo().getTipo());
		assertTrue(c.ultimo().isOnP(0, 50));
		assertTrue(c.ultimo().isOnP(300, 350));
		assertFalse(c.ultimo().isOnP(300, 250));
	}

	@Test
	public void bisectrizPorElCorte() throws Exception {
		int n = c.elementos().size();
		// lines AB and BC (y = 150), both picked away from their points
		c.construye(".abr", 250, 200, 300, 150);
		assertEquals(n + 2, c.elementos().size());
		vElementGeom bisectriz = c.elemento(n);
		assertEquals(vElementGeom.vBisectriz, bisectriz.getTipo());
		// its crossing, B, is shown as a point right behind it
		vElementGeom corte = c.ultimo();
		assertEquals(vElementGeom.vauxPoint, corte.getTipo());
		assertEquals(200, corte.getX(), 0.01);
		assertEquals(150, corte.getY(), 0.01);
		// either bisector of the two lines: at 22.5 or at 112.5 degrees
		boolean a = bisectriz.isOnP(200 + 60 * Math.cos(Math.PI / 8), 150 + 60 * Math.sin(Math.PI / 8));
		boolean b = bisectriz.isOnP(200 + 60 * Math.cos(5 * Math.PI / 8), 150 + 60 * Math.sin(5 * Math.PI / 8));
		assertTrue(a != b);
	}

	@Test
	public void tangentesDesdeUnPuntoAUnCirculo() throws Exception {
		int n = c.elementos().size();
		// D(10,10) and the circumcircle, centre (150,100), radius 70.71, picked on its right
		c.construye(".at1", 10, 10, 221, 100);
		assertEquals(n + 3, c.elementos().size());
		vElementGeom o = c.elemento(7);
		for (int i = n + 1; i <= n + 2; i++) {
			vElementGeom t = c.elemento(i);
			assertEquals(vElementGeom.vauxPoint, t.getTipo());
			assertEquals(o.getR(), vElementGeom.distancia(o, t), 0.01);
			// the radius to T is perpendicular to DT
			assertEquals(0, (t.getX() - 10) * (t.getX() - o.getX()) + (t.getY() - 10) * (t.getY() - o.getY()), 0.5);
			assertTrue(c.elemento(n).isOnP(t.getX(), t.getY()));
		}
		// with D dragged inside the circle there are no tangents
		c.enviar(".md:anonymus:10:10:2", ".mm:anonymus:150:100", ".mu:anonymus:150:100");
		c.pinta();
		assertEquals(0, c.elemento(n + 1).getH());
		assertFalse(c.elemento(n).isOnP(150, 100));
	}

	@Test
	public void cotaEntreLasProyecciones() throws Exception {
		// dimension line of AB through C: from (50,100) to (150,200)
		c.construye(".apc", 100, 150, 100, 50, 200, 150);
		vElementGeom cota = c.ultimo();
		assertEquals(vElementGeom.vParalelaCota, cota.getTipo());
		assertTrue(cota.isOnP(100, 150));
		assertTrue(cota.isOnP(55, 105));
		assertFalse(cota.isOnP(40, 90));
		assertFalse(cota.isOnP(160, 210));
	}
}
