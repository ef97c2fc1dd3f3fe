/*
 * Binds the loopback port with address reuse, so each test can bind again right after the last
 * test closed its socket. entra accepts the client and does the login; lee and envia then exchange
 * lines that end in CRLF, in ISO-8859-1. espera polls a condition every 20 ms, up to 250 times
 * (about 5 s), and fails the test if it is still false. Accepting a client times out after 10 s
 * and reading after 5 s.
 */
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Plays the classroom server's side for one client, on port 7000 of this machine. */
class ServidorPrueba {

	ServerSocket servidor;
	Socket socket;
	BufferedReader recibe;
	OutputStream envia;

	ServidorPrueba() throws Exception {
		servidor = new ServerSocket();
		servidor.setReuseAddress(true);
		servidor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7000));
		servidor.setSoTimeout(10000);
	}

	/** Waits for the client, which then types its name and gets .OK and the user list. */
	void entra(Cliente c, String nombre) throws Exception {
		socket = servidor.accept();
		socket.setSoTimeout(5000);
		recibe = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
		envia = socket.getOutputStream();
		// The name is typed only once the client's output stream exists; otherwise it could not
		// reach the socket.
		espera(() -> c.app.salida != null);
		c.escribe(nombre);
		assertTrue(nombre.equals(lee()));
		envia(".OK:" + nombre + ":3");
		envia(".u:" + nombre + ":luis");
		// Two entries, the name and "luis", show that the ".u" line was handled.
		espera(() -> c.app.lista_usuarios.getItemCount() == 2);
	}

	String lee() throws Exception {
		return recibe.readLine();
	}

	void envia(String linea) throws Exception {
		envia.write((linea + "\r\n").getBytes("ISO-8859-1"));
		envia.flush();
	}

	static void espera(BooleanSupplier condicion) throws Exception {
		for (int i = 0; i < 250 && !condicion.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(condicion.getAsBoolean());
	}

	void cierra() throws Exception {
		if (socket != null) socket.close();
		servidor.close();
	}
}
