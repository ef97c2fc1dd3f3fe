import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Test;

/** Picking, angles, lines read as directions, reading figures. */
public class ReglasTest {

	@Test
	public void seleccionYAngulos() {
		// a point is picked strictly inside a 12 by 12 box
		assertTrue(vElementGeom.isSonIguales(10, 10, 15.9, 4.1));
		assertFalse(vElementGeom.isSonIguales(10, 10, 16, 10));
		// a circle is picked near its circumference, not at its centre
		assertEquals(2, vElementGeom.IsPonCirc(110, 0, 0, 0, 10 * Math.sqrt(121)));
		assertEquals(1, vElementGeom.IsPonCirc(1, 1, 0, 0, 10));
		assertEquals(0, vElementGeom.IsPonCirc(5, 0, 0, 0, 10));
		vactivePoint o = new vactivePoint(0, 0, -1);
		vElementGeom g = new vElementGeom();
		assertEquals(7 * vElementGeom.PI / 4, g.anguloAB(o, new vactivePoint(1, -1, -1)), 1e-5);
		assertEquals(vElementGeom.PI, g.anguloAB(o, new vactivePoint(-1, 0, -1)), 1e-9);
		assertEquals(3 * vElementGeom.PI / 2, g.anguloAB(o, new vactivePoint(0, -5, -1)), 1e-5);
		// a direction's angle, whatever the point
		assertEquals(Math.atan(2), g.anguloAB(new vactivePoint(1, 2, 0, -1), o), 1e-9);
		assertEquals(-1, vElementGeom.distancia(o, new vactivePoint(1, 0, 0, -1)), 0);
	}

	@Test
	public void rectasLeidasComoDirecciones() throws Exception {
		Cliente c = Cliente.local();
		try {
			// the parallel to AB through C and AB itself never cross
			c.construye(".apa", 100, 150, 250, 200);
			c.construye(".air", 250, 200, 300, 350);
			assertEquals(0, c.ultimo().getH());
			// the foot of the perpendicular from B to that parallel, given as point and direction
			c.construye(".app", 200, 150, 300, 350);
			assertEquals(150, c.ultimo().getX(), 0.01);
			assertEquals(200, c.ultimo().getY(), 0.01);
			// a line picked as a parent hands on its points: midpoint of A and B
			c.construye(".amp", 250, 200);
			assertEquals(150, c.ultimo().getX(), 0.01);
			// three points in a line make no circle, and nothing to pick
			c.construye(".ac3", 100, 50, 100, 150, 100, 100);
			assertEquals(0, c.ultimo().getH());
			assertFalse(c.ultimo().isOnP(100, 100));
		} finally {
			c.cierra();
		}
	}

	@Test
	public void unaFiguraConIndicesMalosSeSaltaEsasLineas() throws Exception {
		Cliente c = Cliente.local();
		try {
			Vector lineas = new Vector();
			lineas.addElement("0:10:20");
			lineas.addElement("0:30:40");
			lineas.addElement("4:0:9");
			lineas.addElement("1002:9:3");
			lineas.addElement("4:0:1");
			lineas.addElement("1002:1:3");
			lineas.addElement("1001:1:Q");
			Cliente.enEDT(() -> c.app.openFile(lineas));
			assertEquals(3, c.elementos().size());
			assertEquals("Q", c.elemento(1).getNombre());
			assertEquals("3", c.elemento(1).getColorID());
		} finally {
			c.cierra();
		}
	}

	@Test
	public void leeLaFiguraHastaElFinal() throws Exception {
		// over HTTP available() can be less than the file
		InputStream corto = new ByteArrayInputStream("0:1:2\n0:3:4\n4:0:1".getBytes()) {
			public synchronized int available() {
				return 0;
			}
		};
		Vector lineas = conRWPDA.openFileAndGetBasicVectorOfLines(corto, corto.available());
		assertEquals(3, lineas.size());
		assertEquals("4:0:1", lineas.elementAt(2));
		InputStream roto = new InputStream() {
			public int read() throws IOException {
				throw new IOException("roto");
			}
		};
		assertNull(conRWPDA.openFileAndGetBasicVectorOfLines(roto, 10));
	}
}
