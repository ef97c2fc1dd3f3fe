/*
 * Tests the client of 002_part on its own. Started locally it shows the 18-element sample and the
 * credits, and a J key press hides them; it has no T button. Pressing "?" rebuilds the board so
 * that it holds the same elements. A client built without an applet connects to the test server.
 * ".joju" after ".root" gives root mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What 002_part's own virtclien and VTableroGeo do, run before 001_part's classes. */
public class ParteDosTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void arrancaConElEjemploYLosCreditos() throws Exception {
		Cliente c = Cliente.local();
		try {
			assertEquals(18, c.elementos().size());
			assertTrue(c.tablero.verCreditos);
			// The J key press dismisses the credits shown at start.
			Cliente.enEDT(() -> c.tablero.dispatchEvent(new KeyEvent(c.tablero, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_J, 'J')));
			assertFalse(c.tablero.verCreditos);
			// no T button in this build
			assertEquals(null, Cliente.boton(c.app, "T"));
			c.construye(".amp", 100, 50, 200, 150);
			assertEquals(150, c.ultimo().getX(), 0.01);
			assertEquals(100, c.ultimo().getY(), 0.01);
		} finally {
			c.cierra();
		}
	}

	@Test
	public void elTableroConUnBa4SeReconstruyeDeSuVolcado() throws Exception {
		Cliente c = Cliente.local();
		try {
			c.construye(".acp", 100, 50, 200, 150, 100, 150, 10, 10);
			c.construye(".amp", 103, 90, 10, 50);
			// Snapshot taken before "?" so it can be compared, element by element with equals,
			// against the rebuilt board; 18 plus the two built points gives 20.
			Object antes[] = c.tablero.verBD().toArray();
			Cliente.pulsa(c.app.pizarra, "?");
			assertEquals(20, c.elementos().size());
			assertEquals(Arrays.asList(antes), Arrays.asList(c.tablero.verBD().toArray()));
		} finally {
			c.cierra();
		}
	}

	@Test
	public void sinAppletEntraEnElServidorDeEstaMaquina() throws Exception {
		ServidorPrueba s = new ServidorPrueba();
		Cliente c = Cliente.sinApplet();
		try {
			// The test accepts the socket itself without entra's login, so it checks only that the
			// client connects in remote mode.
			s.socket = s.servidor.accept();
			ServidorPrueba.espera(() -> c.app.salida != null);
			assertTrue(c.app.isModoRemoto());
		} finally {
			c.cierra();
			s.cierra();
		}
	}

	@Test
	public void joju() throws Exception {
		ServidorPrueba s = new ServidorPrueba();
		Cliente c = Cliente.applet(carpeta.getRoot(), null);
		try {
			s.entra(c, "ana");
			c.escribe(".root");
			assertEquals(".root", s.lee());
			// Here ".root" alone does not give root; the ".joju" line sent next does, and it also
			// shows the server controls.
			assertFalse(c.app.isRoot());
			c.escribe(".joju");
			assertEquals(".joju", s.lee());
			assertTrue(c.app.isRoot());
			assertTrue(c.app.controlesServer.isShowing());
		} finally {
			c.cierra();
			s.cierra();
		}
	}
}
