/*
 * Tests the standalone client in local mode through the client c from PruebaLocal: the sample
 * triangle it starts with, the buttons that show and hide panels, the view commands and point
 * size, and the print dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.Test;

/** The standalone client: its start, panels, view and printing, in local mode. */
public class ClienteLocalTest extends PruebaLocal {

	@Test
	public void arrancaConElTrianguloDeEjemplo() throws Exception {
		assertFalse(c.app.isModoRemoto());
		Vector lineas = c.tablero.verBD();
		String tipos = "";
		for (int i = 0; i < lineas.size(); i++) {
			String l = (String) lineas.elementAt(i);
			// Lines starting with 100, like the 1001 name and 1002 colour lines of a figure file,
			// are skipped; the rest keep only their type, the text before the first colon.
			if (!l.startsWith("100")) tipos += l.substring(0, l.indexOf(':')) + " ";
		}
		assertEquals("0 0 0 2 1 1 1 7 7 4 4 4 9 9 9 0 0 4 ", tipos);
		assertEquals("0:100.0:50.0", lineas.elementAt(0));
		assertTrue(lineas.contains("7:0:1:2"));
		assertTrue(c.tablero.isShowing());
		assertTrue(Cliente.boton(c.app.pizarra, "Punto").isShowing());
	}

	@Test
	public void menusMuestranYOcultanLosPaneles() throws Exception {
		final java.awt.Button punto = Cliente.boton(c.app.pizarra, "Punto");
		// Menu in the controls hides the geometry buttons and M brings them back; each T press
		// toggles the output field.
		Cliente.pulsa(c.app.controles, "Menu");
		assertFalse(punto.isShowing());
		Cliente.pulsa(c.app, "M");
		assertTrue(punto.isShowing());
		Cliente.pulsa(c.app, "T");
		assertTrue(c.app.campo_salida.isShowing());
		Cliente.pulsa(c.app, "T");
		assertFalse(c.app.campo_salida.isShowing());
	}

	@Test
	public void vista() throws Exception {
		// Two right steps and one up step move the view, so screen (100, 100) reaches the board as
		// (92, 104): each step is 4 units.
		c.enviar(".wri", ".wri", ".wup");
		// a press at screen (100, 100) is sent in board coordinates
		Cliente.enEDT(() -> c.tablero.dispatchEvent(new java.awt.event.MouseEvent(c.tablero,
				java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false)));
		assertEquals(92, c.tablero.xraton);
		assertEquals(104, c.tablero.yraton);
		// The opposite steps and .wre leave xv at 0 again.
		c.enviar(".wle", ".wdo", ".wre");
		assertEquals(0, c.tablero.xv);
		int lado = vElementDibujable.ladoCuadrado;
		c.enviar(".cip");
		assertEquals(lado + 1, vElementDibujable.ladoCuadrado);
		// lado + 3 decrements from lado + 1 would go below 1, but decrementaLadoCuadrado stops
		// there.
		for (int i = 0; i < lado + 3; i++) c.enviar(".cdp");
		assertEquals(1, vElementDibujable.ladoCuadrado);
		// ladoCuadrado is static, so it is put back for later tests.
		vElementDibujable.ladoCuadrado = lado;
		// J on the board shows the credits
		assertFalse(c.tablero.verCreditos);
		Cliente.enEDT(() -> c.tablero.dispatchEvent(new KeyEvent(c.tablero, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_J, 'J')));
		assertTrue(c.tablero.verCreditos);
	}

	@Test
	public void imprimirAbreElDialogoYCancelarNoImprimeNada() throws Exception {
		final boolean hecho[] = {false};
		// invokeLater rather than enEDT, because Imprimir blocks in the modal print dialog and the
		// test thread must stay free to find and close it.
		java.awt.EventQueue.invokeLater(() -> {
			c.app.pizarra.Imprimir();
			hecho[0] = true;
		});
		Dialog dialogo = null;
		// Polls up to 250 times every 20 ms, about 5 seconds, for a showing Dialog.
		for (int i = 0; i < 250 && dialogo == null; i++) {
			Thread.sleep(20);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing()) dialogo = (Dialog) w;
		}
		assertNotEquals(null, dialogo);
		assertFalse(hecho[0]);
		// Closing the dialog cancels the job; getPrintJob then returns null and Imprimir returns
		// without printing.
		dialogo.dispose();
		for (int i = 0; i < 250 && !hecho[0]; i++) Thread.sleep(20);
		assertTrue(hecho[0]);
	}
}
