import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Boards written as lines and rebuilt from them: the ? button and a figure given as param0. */
public class CompartirTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	Cliente c;

	@After
	public void cierra() {
		c.cierra();
	}

	static int[] pixeles(BufferedImage i) {
		return i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth());
	}

	@Test
	public void elTableroSeReconstruyeDeSuVolcado() throws Exception {
		c = Cliente.local();
		// a Ba4 point first, so that every later index rests on its line
		c.construye(".acp", 100, 50, 200, 150, 100, 150, 10, 10);
		c.construye(".apa", 100, 150, 250, 200);
		c.construye(".ape", 100, 150, 250, 200);
		c.construye(".at1", 10, 10, 221, 100);
		c.construye(".abr", 250, 200, 300, 150);
		// the crossing of the parallel and the perpendicular, each read as point and direction
		c.construye(".air", 300, 350, 0, 250);
		c.construye(".ai2", 0, 250, 221, 100);
		c.construye(".apc", 100, 150, 100, 50, 200, 150);
		c.construye(".scc:11", 300, 350);
		c.construye(".ste:Eje", 0, 250);
		c.clic(300, 60);
		c.enviar(".aap");
		// a tangency point and the new free point
		c.construye(".amp", 159, 30, 300, 60);
		// an inversion, a circle and a line, written as a line with no picks
		c.construye(".ati", 221, 100, 250, 200);
		int n = c.elementos().size();
		assertEquals(32, n);
		Object antes[] = c.tablero.verBD().toArray();
		int imagen[] = pixeles(c.pinta());
		Object primero = c.elemento(0);

		Cliente.pulsa(c.app.pizarra, "?");

		assertTrue(primero != c.elemento(0));
		assertEquals(n, c.elementos().size());
		assertEquals(Arrays.asList(antes), Arrays.asList(c.tablero.verBD().toArray()));
		assertTrue(Arrays.equals(imagen, pixeles(c.pinta())));
	}

	@Test
	public void abreLaFiguraDeParam0() throws Exception {
		File figura = carpeta.newFile("figura.txt");
		FileWriter w = new FileWriter(figura);
		w.write("@ Dos puntos y su recta\n0:60.0:40.0\n0:160.0:40.0\n4:0:1\n1001:0:P\n1002:2:11\n");
		w.close();
		c = Cliente.applet(carpeta.getRoot(), "figura.txt");
		assertEquals("@ Dos puntos y su recta", c.app.campo_control.getText());
		assertEquals(3, c.elementos().size());
		assertEquals("P", c.elemento(0).getNombre());
		assertEquals(160, c.elemento(1).getX(), 0);
		assertEquals(vElementGeom.vLine2Point, c.elemento(2).getTipo());
		assertEquals("11", c.elemento(2).getColorID());
	}
}
