// STAND-IN for the browser's applet plug-in. As an applet viewer does, it builds virtclien with
// its no-argument constructor, gives it an AppletStub (code base and document base: the folder it
// is started from, as a file: URL, whose empty host makes the client connect to this machine;
// param0 from the command line), calls init() and start() and shows it in a Frame.
// Start it with: java -cp <the part's classes> stubs/VisorApplet.java [param0]
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VisorApplet implements AppletStub {

	URL base;
	String param0;

	public static void main(String[] args) throws IOException {
		VisorApplet visor = new VisorApplet();
		visor.base = new File(".").getCanonicalFile().toURI().toURL();
		visor.param0 = (args.length > 0) ? args[0] : null;
		virtclien app = new virtclien();
		app.setStub(visor);
		Frame f = new Frame("VIRTual AULA");
		f.add("Center", app);
		f.setSize(900, 550);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		app.init();
		app.start();
		f.setVisible(true);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return name.equals("param0") ? param0 : null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
