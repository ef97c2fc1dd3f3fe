import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Vector;

/** A client started as main() starts it, driven through its own message path. */
class Cliente {

	Frame f;
	virtclien app;
	VTableroGeo tablero;

	/** Standalone, as main() builds it. */
	static Cliente sinApplet() throws Exception {
		Cliente c = new Cliente();
		c.app = new virtclien(true);
		c.muestra();
		return c;
	}

	/** Standalone, with no server; waits until the failed connection leaves it local. */
	static Cliente local() throws Exception {
		Cliente c = sinApplet();
		long fin = System.currentTimeMillis() + 10000;
		while (c.app.isModoRemoto() && System.currentTimeMillis() < fin) Thread.sleep(20);
		if (c.app.isModoRemoto()) throw new IllegalStateException("sigue en modo remoto");
		return c;
	}

	/** As an applet host builds it: code base and document base the folder, as a file: URL. */
	static Cliente applet(File carpeta, final String param0) throws Exception {
		final URL base = carpeta.toURI().toURL();
		Cliente c = new Cliente();
		c.app = new virtclien();
		c.app.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return name.equals("param0") ? param0 : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		c.app.init();
		c.muestra();
		return c;
	}

	void muestra() throws Exception {
		f = new Frame("test");
		f.add("Center", app);
		f.setSize(900, 550);
		f.setVisible(true);
		tablero = app.pizarra.tablero;
	}

	/** Runs r on the AWT event thread, as a click would. */
	static void enEDT(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	void enviar(final String... mensajes) throws Exception {
		enEDT(() -> {
			for (String m : mensajes) app.sendMessage(m);
		});
	}

	/** A click on the board at board coordinates (x, y). */
	void clic(int x, int y) throws Exception {
		enviar(".md:anonymus:" + x + ":" + y + ":2", ".mu:anonymus:" + x + ":" + y);
	}

	/** The command, then a click on each point. */
	void construye(String comando, int... xy) throws Exception {
		enviar(comando);
		for (int i = 0; i < xy.length; i += 2) clic(xy[i], xy[i + 1]);
	}

	/** Clicks the button with that label (or action command) inside c, as AWT delivers it. */
	static void pulsa(Container c, String etiqueta) throws Exception {
		final Button b = boton(c, etiqueta);
		if (b == null) throw new IllegalArgumentException("no hay boton " + etiqueta);
		enEDT(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, etiqueta)));
	}

	static Button boton(Container c, String etiqueta) {
		for (Component h : c.getComponents()) {
			if (h instanceof Button && ((Button) h).getActionCommand().equals(etiqueta)) return (Button) h;
			if (h instanceof Container) {
				Button b = boton((Container) h, etiqueta);
				if (b != null) return b;
			}
		}
		return null;
	}

	static Component componente(Container c, Class clase) {
		for (Component h : c.getComponents()) {
			if (clase.isInstance(h)) return h;
			if (h instanceof Container) {
				Component b = componente((Container) h, clase);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Types a line in the input field and presses Enter. */
	void escribe(final String linea) throws Exception {
		enEDT(() -> {
			app.campo_entrada.setText(linea);
			app.campo_entrada.dispatchEvent(new ActionEvent(app.campo_entrada, ActionEvent.ACTION_PERFORMED, linea));
		});
	}

	Vector elementos() throws Exception {
		Field f = VTableroGeo.class.getDeclaredField("geoBD");
		f.setAccessible(true);
		return (Vector) f.get(tablero);
	}

	vElementGeom elemento(int i) throws Exception {
		return (vElementGeom) elementos().elementAt(i);
	}

	vElementGeom ultimo() throws Exception {
		return (vElementGeom) elementos().lastElement();
	}

	/** Paints the board once, which recomputes every element in board order. */
	BufferedImage pinta() throws Exception {
		final BufferedImage imagen = new BufferedImage(900, 550, BufferedImage.TYPE_INT_RGB);
		enEDT(() -> tablero.paint(imagen.getGraphics()));
		return imagen;
	}

	void cierra() {
		app.destroy();
		f.dispose();
	}
}
