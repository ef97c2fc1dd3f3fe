// STAND-IN for the classroom server, which is not among this project's files. It does only what
// the client's code expects of it: login, user list, chat, private text and relaying every '.'
// line to every client (the sender included). Start it with: java stubs/ServidorAula.java
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class ServidorAula extends Thread {

	static final int puerto = 7000;
	static final int grupo = 1;
	static Vector clientes = new Vector();

	Socket socket;
	OutputStream salida;
	String nombre = null;

	public static void main(String[] args) throws IOException {
		ServerSocket servidor;
		try {
			servidor = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			System.out.println("Puerto " + puerto + " ocupado: el servidor ya esta en marcha? " + e);
			return;
		}
		System.out.println("Servidor del aula en " + servidor.getLocalSocketAddress());
		while (true) new ServidorAula(servidor.accept()).start();
	}

	ServidorAula(Socket s) throws IOException {
		socket = s;
		salida = s.getOutputStream();
		clientes.addElement(this);
	}

	public void run() {
		try {
			BufferedReader entrada = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			String linea;
			while ((linea = entrada.readLine()) != null && !linea.equals(".s")) procesa(linea);
		} catch (IOException e) {
		}
		clientes.removeElement(this);
		try {
			socket.close();
		} catch (IOException e) {
		}
		enviaUsuarios();
	}

	void procesa(String linea) {
		if (linea.length() == 0) return;
		if (nombre == null && !linea.startsWith(".") && !linea.startsWith("@")) {
			nombre = linea;
			envia(".OK:" + nombre + ":" + grupo);
			enviaUsuarios();
		} else if (linea.startsWith(".")) {
			enviaATodos(linea);
		} else if (linea.startsWith("@:.m:")) {
			String resto = linea.substring(5);
			int dos = resto.indexOf(':');
			String destino = (dos < 0) ? resto : resto.substring(0, dos);
			String texto = nombre + " (privado): " + ((dos < 0) ? "" : resto.substring(dos + 1));
			Object lista[] = clientes.toArray();
			for (int i = 0; i < lista.length; i++)
				if (destino.equals(((ServidorAula) lista[i]).nombre) && lista[i] != this) ((ServidorAula) lista[i]).envia(texto);
			envia(texto);
		} else {
			enviaATodos(nombre + ": " + linea);
		}
	}

	static void enviaUsuarios() {
		String lista = ".u";
		Object todos[] = clientes.toArray();
		for (int i = 0; i < todos.length; i++)
			if (((ServidorAula) todos[i]).nombre != null) lista = lista + ":" + ((ServidorAula) todos[i]).nombre;
		enviaATodos(lista);
	}

	static void enviaATodos(String linea) {
		Object todos[] = clientes.toArray();
		for (int i = 0; i < todos.length; i++) ((ServidorAula) todos[i]).envia(linea);
	}

	synchronized void envia(String linea) {
		try {
			salida.write((linea + "\r\n").getBytes("ISO-8859-1"));
			salida.flush();
		} catch (IOException e) {
		}
	}
}
