/*
 * Tests the networked client against ServidorPrueba on loopback port 7000. Before each test the
 * server socket is bound, then an applet client is built with a temporary folder as its code base
 * and logs in as "ana"; after each test both are closed. The tests check the login state, chat and
 * private lines, that board edits reach the server as command lines and change the board only when
 * they come back, and the root controls with the switch between local and remote mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The client run as an applet from a file: code base, or as main() runs it, with the test's server. */
public class ConexionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	ServidorPrueba s;
	Cliente c;

	@Before
	public void conecta() throws Exception {
		s = new ServidorPrueba();
		// A null param0 leaves the board with the sample figure, which is why the board tests
		// count from 18 elements.
		c = Cliente.applet(carpeta.getRoot(), null);
		s.entra(c, "ana");
	}

	@After
	public void cierra() throws Exception {
		c.cierra();
		s.cierra();
	}

	/**
	 * Selects row i of the user list and fires the list's action event on the event thread; after
	 * login the rows are "ana" and "luis", so row 1 is luis.
	 */
	void eligeUsuario(final int i) throws Exception {
		Cliente.enEDT(() -> {
			c.app.lista_usuarios.select(i);
			c.app.lista_usuarios.dispatchEvent(new ActionEvent(c.app.lista_usuarios, ActionEvent.ACTION_PERFORMED, ""));
		});
	}

	@Test
	public void entraConSuNombre() throws Exception {
		assertTrue(c.app.isModoRemoto());
		assertEquals("ana", c.app.rotuloUser.getText());
		assertEquals("luis", c.app.lista_usuarios.getItem(1));
		// The control field keeps the last control line received, here the user list that entra
		// sent.
		assertEquals(".u:ana:luis", c.app.campo_control.getText());
	}

	@Test
	public void chat() throws Exception {
		s.envia("luis: hola");
		ServidorPrueba.espera(() -> c.app.campo_salida.getText().contains("luis: hola"));
		// lines too short for their code are skipped, and the session goes on
		s.envia(".");
		s.envia(".z");
		s.envia("..");
		s.envia("luis: sigue");
		ServidorPrueba.espera(() -> c.app.campo_salida.getText().contains("luis: sigue"));
		c.escribe("buenas");
		assertEquals("buenas", s.lee());
		Cliente.pulsa(c.app.controles, "Clear");
		assertEquals("", c.app.campo_salida.getText());
		eligeUsuario(1);
		c.app.campo_entrada.setText("solo para ti");
		Cliente.pulsa(c.app.controles, "Private");
		// Private sends the input text as "@:.m:<selected user>:<text>", so the selected user must
		// be set first.
		assertEquals("@:.m:luis:solo para ti", s.lee());
		c.escribe(".s");
		assertEquals(".s", s.lee());
		// After ".s" the input field can no longer be edited.
		assertFalse(c.app.campo_entrada.isEditable());
	}

	@Test
	public void laPizarraCambiaSoloConLoQueVuelveDelServidor() throws Exception {
		Cliente.enEDT(() -> {
			// A press and a release at the same point, (300,60), with no drag between them.
			c.tablero.dispatchEvent(new MouseEvent(c.tablero, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 60, 1, false));
			c.tablero.dispatchEvent(new MouseEvent(c.tablero, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 60, 1, false));
		});
		Cliente.pulsa(c.app.pizarra, "Punto");
		c.escribe(".wri");
		// The client sends its lines in this order: press, release, Punto's ".aap", then the typed
		// ".wri".
		String lineas[] = {".md:ana:300:60:2", ".mu:ana:300:60", ".aap", ".wri"};
		for (String l : lineas) assertEquals(l, s.lee());
		// without param0 the board starts with the sample
		assertEquals(18, c.elementos().size());
		assertEquals(0, c.tablero.xv);
		// Echoing the four lines back is what adds the point, 18 to 19 elements, at the clicked x
		// of 300.
		for (String l : lineas) s.envia(l);
		ServidorPrueba.espera(() -> c.tablero.xv == 4);
		assertEquals(19, c.elementos().size());
		assertEquals(300, c.ultimo().getX(), 0);
	}

	@Test
	public void root() throws Exception {
		c.escribe(".root");
		assertEquals(".root", s.lee());
		assertTrue(c.app.controlesServer.isShowing());
		eligeUsuario(1);
		// In root mode, picking a user sends ".jui:<name>:" and copies the name into the TextField
		// of the server controls.
		assertEquals(".jui:luis:", s.lee());
		assertEquals("luis", ((TextField) Cliente.componente(c.app.controlesServer, TextField.class)).getText());
		// the server switches the client to local mode and back
		s.envia("..l");
		ServidorPrueba.espera(() -> !c.app.isModoRemoto());
		Cliente.pulsa(c.app.pizarra, "Punto");
		// In local mode Punto builds the point at once, without the server: 18 becomes 19.
		assertEquals(19, c.elementos().size());
		s.envia("..r");
		ServidorPrueba.espera(() -> c.app.isModoRemoto());
		Cliente.pulsa(c.app.pizarra, "Punto");
		// Back in remote mode, Punto only sends ".aap", and the count stays at 19 because nothing
		// is echoed back.
		assertEquals(".aap", s.lee());
		assertEquals(19, c.elementos().size());
	}

	@Test
	public void sinAppletEntraEnElServidorDeEstaMaquina() throws Exception {
		Cliente d = Cliente.sinApplet();
		try {
			// T is pressed before entra accepts, so this press comes before the connection; d is
			// closed in finally so the server can close after it.
			Cliente.pulsa(d.app, "T");
			s.entra(d, "bea");
			assertTrue(d.app.isModoRemoto());
		} finally {
			d.cierra();
		}
	}
}
