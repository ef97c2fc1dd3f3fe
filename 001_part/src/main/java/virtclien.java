/*
 * An AWT applet, also runnable as a desktop window through main, that connects to a line-based
 * server on port 7000 and shows a chat area, a user list and a shared whiteboard. The constructor
 * calls jbInit, which wires buttons and calls inicia to build the layout; standalone the reader
 * thread starts there, as an applet it starts from init through arrancar. The reader thread opens
 * the socket, reads lines and hands each to procesarCadenaLeida, which dispatches on the leading
 * characters to the whiteboard, the user list or the chat area. Outgoing text goes through action
 * or sendMessage, and sendMessage loops a message back locally when not in remote mode. openFile
 * replays lines read from a URL through the same dispatcher.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class virtclien extends Applet implements Runnable {

	/**
	 * TCP port that run connects to, on the code-base host or, standalone, on the local machine.
	 */
	final int puerto = 7000;

	/**
	 * Standalone entry point: the true flag makes inicia start the reader thread, and init is not
	 * called here, so param0 handling and openFile are skipped.
	 */
	public static void main(String[] args) {
		f = new Frame("VIRTual AULA");
		app = new virtclien(true);

		Panel pan = new Panel();
		pan.setLayout(new GridLayout());
		pan.add(app);
		f.add("Center", pan);
		f.setSize(500, 400);
		f.show();
	}

	static Frame f;
	static virtclien app;

	VHerramChat controles;
	VHerramServer controlesServer;
	VPizarra pizarra;
	String message = "";

	Dimension dim = new Dimension(480, 300);
	public Dimension getPreferredSize() {
		return dim;
	}

	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	
	TextField campo_control;
	TextField campo_entrada;
	TextArea campo_salida;
	
	Label rotuloUser;

	Panel panel = new Panel();
    Panel panelTexto = new Panel();
    Panel panelTextoInOut = new Panel();
    Panel panelTextoControl = new Panel();
	Panel panelTextoIn = new Panel();
	Panel panelTextoIngrid = new Panel();
	Panel panelControl = new Panel();
	Panel panelCampo_Control = new Panel();
	Panel panelControlServer = new Panel();
	Panel panelGraf = new Panel();
	Panel panB = new Panel();

	Socket cli_socket;
	DataInputStream recibido;
	DataOutputStream salida;

	String cadena_leida;
	String ficheroParam = null;
	String otroParam = null;
	Thread hilo = null;
	/**
	 * Condition of the read loop in run; cleared by the ".s" command or a failed write, and
	 * nothing shown sets it back to true.
	 */
	boolean seguir = true;

	/**
	 * Shows the server control panel, echoes every control line into campo_control, and lets
	 * messages starting with '@' reach the server even outside remote mode.
	 */
	private boolean root = false;

	Button bconect;
	Button BConectar = new Button("?");
	Button BMenu = new Button("M");
	Button BMenuChange = new Button("X");
	Button BPanelTexto = new Button("T");

	List lista_usuarios;

	/**
	 * When false, sendMessage feeds messages to procesarCadenaLeida instead of the socket, and
	 * typed text is sent only if root is set.
	 */
	private boolean modoRemoto = true;

	public virtclien() {
		super();
		System.out.println("virtclien() IN");
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public virtclien(boolean standalone) {
		super();
		System.out.println("virtclien() applicacion=" + standalone);
		// Set before jbInit so that inicia already sees the flag when it decides whether to start
		// the reader thread.
		isStandalone = standalone;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The leading '@' lets sendMessage forward this to the server for a root user even in local
	 * mode; username is the name last picked in the user list.
	 */
	public void PrivateTexto() {
		message = campo_entrada.getText();
		this.sendMessage("@:.m:" + username + ":" + message);
	}

	/**
	 * Enter in campo_control stores the text in textoActivoFichero; Enter in campo_entrada trims
	 * it and writes it with CRLF before checking local commands. If no connection exists yet,
	 * salida is null and the NullPointerException skips clearing the field and the command checks.
	 */
	public boolean action(Event evt, Object what) {
		String cadena;

		try {
			if ((evt.target == campo_control) && campo_control.isEditable()) {
				textoActivoFichero = (String) what;
			} else if ((evt.target == campo_entrada) && campo_entrada.isEditable()) {
				cadena = (String) what;
				cadena = cadena.trim();
				if (isRoot() || isModoRemoto()) {
					salida.writeBytes(cadena + "\r\n");
					salida.flush();
				}
				campo_entrada.setText("");
				// Command that enables the server controls
				if (cadena.equals(".root")) {
					setRoot(true);
		            controlesServer.setVisible(true);
					validate();
					repaint();		            
				} else if (cadena.equals(".s")) {
					// The ".s" line has already been written to the server; the read loop ends
					// only after its next readLine returns.
					campo_entrada.setEditable(false);
					seguir = false;
				}
				return true;
			} else if (evt.target instanceof Button) {
				System.out.println("Button " + evt);
			}
		} catch (NullPointerException e) {
			System.out.println("No hay conexion aun...");
		} catch (IOException e) {
			campo_entrada.setEditable(false);
			seguir = false;
		}

		// A root user also sends ".jui:name:" and fills the server panel; a non-null selection
		// becomes the username used by PrivateTexto.
		if (evt.target == lista_usuarios) {
			String name = ((List) evt.target).getSelectedItem();
			if (this.isRoot()) {
				this.sendMessage(".jui:" + name + ":");
				controlesServer.setNameField(name);
			}
			if (name != null) {
				username = name;
				campo_control.setText(name);
				return true;
			}
		}

		// Every event is reported as handled, so none propagate to the container.
		return true;
	}

	public void activaPanelTexto() {
		if (panelTextoPintado==false) {
			panel.add(panelTexto);
			panelTextoPintado=true;
		}
	}

	void activarDesactivarMenu() {
		pizarra.switchPanHerram();
	}

	void activarDesactivarPanelTexto() {
		if (panelTextoPintado==false) {
			activaPanelTexto();
			this.validate();
		} else {
			desactivaPanelTexto();
			this.validate();
		}
	}

	public void addInfo(String info) {
		campo_control.setText(info);
	}

	void addUsuario(String user) {
		playSonido(1);
		this.lista_usuarios.add(user);
	}

	/**
	 * A thread that already exists is not restarted; only remote mode is switched back on. The
	 * "..r" control code follows the same rule.
	 */
	void arrancar() {
		if (hilo != null)
			setModoRemoto(true);
		else {
			hilo = new Thread(this);
			hilo.start();
		}
	}

	/**
	 * Streams are closed only when a socket was created; any IOException is ignored.
	 */
	public void cerrar_socket() {
		try {
			if (cli_socket != null) {
				cli_socket.close();
				recibido.close();
				salida.close();
			}
		} catch (IOException e) {
		}
	}

	public void desactivaPanelTexto() {
		if (panelTextoPintado==true) {
			panel.remove(panelTexto);
			panelTextoPintado=false;
		}
	}

	public void destroy() {
		// Only a live reader thread needs the socket closed and the thread reference cleared.
		if ((hilo != null) && (hilo.isAlive())) {
			this.cerrar_socket();
			this.parar();
		}
	}

	public String getAppletInfo() {
		return "Aula Virtual 1999-2005 contacto@aula.example";
	}

	public String getCampo_entrada() {
		return campo_entrada.getText();
	}

	/** Read a parameter value from the HTML tag, or from the system properties when standalone. */
	public String getParameter(String key, String def) {
		return isStandalone ? System.getProperty(key, def) : (getParameter(key) != null ? getParameter(key) : def);
	}

	// Parameter info aplicado a los Atributos ...
	// NAME= , TYPE=, DESCRIPTION=

	public String[][] getParameterInfo() {
		String[][] pinfo = { 
				{ "param0", "String", "" }, 
				{ "param1","String", ""}

		};
		return pinfo;
	}

	public VPizarra getPizarra() {
		return pizarra;
	}

	public String getTextoActivoFichero() {
		return textoActivoFichero;
	}

	public void inicia() {
		// Guard so the layout is built once even if inicia is called again.
		if(iniciado) {
			return;
		}
		iniciado=true;
		System.out.println("AA0");
		bconect = new Button("<.err..>");
		bconect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		bconect.setSize(40, 25);

		// The prompt stays in campo_control until a selection, an info message or a control line
		// replaces it.
		campo_control = new TextField("Introduzca su nombre de usuario en la linea inferior");
		campo_entrada = new TextField("");
		campo_salida = new TextArea();
		lista_usuarios = new List(4, false);
		pizarra = new VPizarra(this, false);
		controles = new VHerramChat(this);
		controlesServer = new VHerramServer(this);

		campo_salida.setEditable(false);
		campo_control.setEditable(true);
		
		panelTextoIngrid.setLayout(new GridLayout(1, 1));

		panelTextoControl.setLayout(gridLayout2);

		panelTextoIngrid.add(campo_entrada);
		panelTextoInOut.setLayout(new BorderLayout());
		panelTextoIn.setLayout(new BorderLayout());
		
		
		panelTextoControl.add(lista_usuarios);
		panelTextoControl.add(controles);
		
		panelControlServer.add(controlesServer);		
		
		
		rotuloUser = new Label("User >");
		rotuloUser.setForeground(Color.red);
		
		panelTextoIn.add("West", rotuloUser);
		panelTextoIn.add("Center", panelTextoIngrid);
		
		panelTextoInOut.add("North",  panelTextoIn);
		panelTextoInOut.add("Center", campo_salida);
		
		panelTextoIn.add("East", bconect);
		
		panelControl.add(panelTextoControl);
		panelControl.add(panelControlServer);
		
		panelTexto.setLayout(new GridLayout(2, 1));
		panelTexto.add(panelTextoInOut);
		panelTexto.add(panelControl);
		
		
		panelGraf.setLayout(new GridLayout(1, 1));
		// panel starts with only the whiteboard; panelTexto is added later by init when param0 is
		// empty or by the T button.
		panel.setLayout(gridLayout1);
		panel.add(panelGraf);

		panelGraf.add(pizarra);

		panB.add(BConectar);
		panB.add(BMenu);
		panB.add(BMenuChange);
		panB.add(BPanelTexto);
		
		panelCampo_Control.setLayout(new BorderLayout());
		panelCampo_Control.add("East", panB);
        panelCampo_Control.add("South", campo_control);

		this.setLayout(new BorderLayout());

		add("Center", panel);
		add("South", panelCampo_Control);

		this.repaint();

		// An applet's stub is set only after the constructor: init() starts its thread
		if (isStandalone) {
			hilo = new Thread(this);
			hilo.start();
		}
		
		// Server controls stay hidden until the ".root" command is typed.
		controlesServer.setVisible(false);
		
	}

	public void init() {
		try {

			// With no param0 the text panel is shown; with a file name the view stays
			// whiteboard-only and the file is replayed first.
			ficheroParam = this.getParameter("param0", "");
			otroParam = this.getParameter("param1", "");
			System.out.println("Parametro param0 :" + ficheroParam + ":");
			if ((ficheroParam == null) || (ficheroParam.length() <= 0)) {
				if (panelTextoPintado==false) {
					panel.add(panelTexto);
					panelTextoPintado=true;
				}
			} else
				representarFicheroLibro = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (representarFicheroLibro) openFile();
		// Runs after openFile, so the file content is drawn before the connection thread starts.
		arrancar();
	}

	public boolean isModoRemoto() {
		return modoRemoto;
	}

	public boolean isRoot() {
		return this.root;
	}

	private void jbInit() throws Exception {
		BPanelTexto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				virtclien.this.activarDesactivarPanelTexto();
			}
		});
		
		BMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				virtclien.this.activarDesactivarMenu();
			}
		});		
		inicia();
	}

	public void limpiarTexto() {
		campo_salida.setText("");
	}

	void limpiarUsuarios() {
		this.lista_usuarios.removeAll();
	}

	// Leer de fichero datos , abrir el fichero, pasar los vectores a analizador
	// y cargar la
	// pizarra

	public void openFile(Vector lineas) {
		String linea = "";
		try {
			// Extraccion de Datos
			if (lineas != null) {

				System.out.println("Vector v size " + lineas.size());
				procesarCadenaLeida(".z1:");
				
				for (int i = 0; i < lineas.size(); i++) {
					linea = (String) lineas.elementAt(i);

					System.out.println(" -> " + linea);
					if (linea.indexOf("@") == 0) {
						System.out.println(" -> " + linea);
						procesarCadenaLeida(".z4:" + linea);
					} else {
						procesarCadenaLeida(".z2:" + linea);
					}
				}
				procesarCadenaLeida(".z3:");
			}
		} catch (Exception ex) {
			System.out.println("OPENFILE 2 ex");
		}
	}

	public void openFile() {
		InputStream is = null;

		try {
			System.out.println("IS");

			is = new URL(this.getDocumentBase(), ficheroParam).openStream();
			if (is != null) {
				Vector lineas = conRWPDA.openFileAndGetBasicVectorOfLines(is, is.available());
				if (lineas != null) {
					openFile(lineas);
				}
			}
		} catch (Exception ex) {
			System.out.println("IS -> " + ex);
		}
	}

	/**
	 * Clearing hilo makes the hilo == me test in run fail, so the read loop ends after its current
	 * line.
	 */
	public synchronized void parar() {
		if (hilo != null)
			hilo.interrupt();
		hilo = null;
	}

	/**
	 * Numbers other than -1, 0, 1 and 2 play nothing; any exception from loading or playing is
	 * ignored.
	 */
	public void playSonido(int numero) {
		try {
			switch (numero) {
			case -1:
				play(getCodeBase(), "audio/spacemusic.au");
				break;
			case 0:
				play(getCodeBase(), "audio/0.au");
				break;
			case 1:
				play(getCodeBase(), "audio/computer.au");
				break;
			case 2:
				play(getCodeBase(), "audio/drip.au");
				break;
			}
		} catch (Exception e) {
		}
	}

	void procesaMessageRaton(String mensaje) {
		pizarra.procesaMessageRaton(mensaje);
	}

	// Lines starting with '.' are control codes; anything else is chat text
	void procesarCadenaLeida(String cad_leida) {

		StringTokenizer strOk;

		if (cad_leida.length() > 0 && !cad_leida.equals("."))
			if (String.valueOf(cad_leida.charAt(0)).equals(".")) {
				if (String.valueOf(cad_leida.charAt(1)).equals("m")) {
					pizarra.procesaMessageRaton(cad_leida);
				} else if (String.valueOf(cad_leida.charAt(1)).equals("u")) {
					campo_control.setText(cad_leida);
					procesarUsuarios(cad_leida);
				} else if (String.valueOf(cad_leida.charAt(1)).equals("z")) {
					// The third character picks the step and substring(4) drops the ".zN:" prefix;
					// an unknown step returns before the root echo.
					if (cad_leida.startsWith("1", 2)) {
						pizarra.procesaMessageBDInitBuff();
					} else if (cad_leida.startsWith("2", 2)) {
						pizarra.procesaMessageBD(cad_leida.substring(4));
					} else if (cad_leida.startsWith("3", 2)) {
						pizarra.procesaMessageBDPaintBuff();
					} else if (cad_leida.startsWith("4", 2)) {
						System.out.println("Codigo de control 4.1");
						campo_control.setText(cad_leida.substring(4));
						System.out.println("Codigo de control 4.2");
					} else
						return;
				} else if (String.valueOf(cad_leida.charAt(1)).equals("a")
						|| String.valueOf(cad_leida.charAt(1)).equals("c")
						|| String.valueOf(cad_leida.charAt(1)).equals("s")
						|| String.valueOf(cad_leida.charAt(1)).equals("w")) {
					pizarra.procesaMessageAddGeom(cad_leida);
				} else if (String.valueOf(cad_leida.charAt(1)).equals(".")) {
					// "..l" switches to local mode; "..r" returns to remote mode or starts the
					// reader thread if none exists.
					if (cad_leida.startsWith("l", 2)) {
						playSonido(0);
						setModoRemoto(false);
					} else if (cad_leida.startsWith("r", 2)) {
						playSonido(0);
						if (hilo != null)
							setModoRemoto(true);
						else {
							hilo = new Thread(this);
							hilo.start();
						}
					}
				}
				else {
					// ".OK:ana:3" sets miUserName to "ana", shows it in the label and sets miGrupo
					// to 3; a missing token throws NoSuchElementException to the caller.
					strOk = new StringTokenizer(cad_leida, ":");

					if (strOk.nextToken().equals(".OK")) {
						miUserName = strOk.nextToken();
						pizarra.setMiUserName(miUserName);
						miGrupo = Integer.parseInt(strOk.nextToken());
						rotuloUser.setText(miUserName);
						playSonido(1);
					} else
						System.out.println("Codigo de control no disponible: " + cad_leida);
				}

				if (isRoot()==true)
					campo_control.setText(cad_leida);
			} else {
				// Plain text goes to the chat area with a sound.
				campo_salida.append(cad_leida + "\r\n");
				playSonido(0);
			}
	}

	private String miUserName;
	private int miGrupo;
	private boolean iniciado = false;
	boolean panelTextoPintado = false;

	/**
	 * The first token, the ".u" prefix, is skipped: ".u:ana:luis" leaves the list holding ana and
	 * luis. The local username hides the field of the same name.
	 */
	void procesarUsuarios(String cadena) {
		String username = null;
		limpiarUsuarios();
		StringTokenizer strok = new StringTokenizer(cadena, ":");
		username = strok.nextToken();
		while (strok.hasMoreTokens()) {
			username = strok.nextToken();
			this.addUsuario(username);
		}

	}

	/**
	 * Any failure, including a null line at end of stream, drops to local mode and hides the text
	 * panel; the finally block always closes the socket and clears hilo.
	 */
	public void run() {
		setModoRemoto(true);
		Thread me = Thread.currentThread();
		try {
			System.out.println("A0");
			// standalone there is no code base: the server is on this machine
			cli_socket = new Socket(isStandalone ? "" : getCodeBase().getHost(), puerto);
			System.out.println("A1");
			salida = new DataOutputStream(new BufferedOutputStream(cli_socket.getOutputStream()));
			System.out.println("A2");
			recibido = new DataInputStream(new BufferedInputStream(cli_socket.getInputStream()));

			// hilo == me lets an old thread stop once parar or a new thread has replaced it.
			while ((seguir == true) && (hilo == me)) {
				cadena_leida = recibido.readLine();
				procesarCadenaLeida(cadena_leida);
			}

		} catch (Exception e) {
			System.out.println("ALARM " + e);
			campo_entrada.setEditable(false);
			campo_salida.setText("Sin conexion: ");
			setModoRemoto(false);

			this.verSoloGraficos();
		} finally {
			this.cerrar_socket();
			parar();
		}
		System.out.println("A0 out");

	}

	void sendMessage(String mensaje) {
		try {
			String cadena = mensaje.trim();
			// Example: a root user in local mode sending "@:.m:ana:hola" still writes to the
			// server, while ".a..." is drawn locally.
			if ((this.isModoRemoto()) || ((this.isRoot())&&(String.valueOf(cadena.charAt(0)).equals("@")))) {
				salida.writeBytes(cadena + "\r\n");
				salida.flush();
			}else{
				procesarCadenaLeida(cadena);
			}
		} catch (NullPointerException e) {
			System.out.println("No hay conexion aun...");
		} catch (IOException e) {
			campo_entrada.setEditable(false);
			// A failed write disables input and stops the read loop, as in action.
			seguir = false;
		}

	}

	public void setModoRemoto(boolean modo) {
		modoRemoto = modo;
	}

	public void setPreferredSize(Dimension newDim) {
		dim = newDim;
	}

	public void setRoot(boolean nuevoRoot) {
		this.root = nuevoRoot;
	}

	void switchMenu() {
		pizarra.switchPanHerram();
	}

	void this_componentResized(ComponentEvent e) {
	}

	/**
	 * Removes the text panel if present, then relayouts so the whiteboard can recompute its size
	 * for the freed space.
	 */
	public void verSoloGraficos() {
		if (panelTextoPintado==true) {
			panel.remove(panelTexto);
			panelTextoPintado=false;
		}
		this.validate();
		this.repaint();

		pizarra.recalculaDimension();
	}

	/**
	 * Chooses system properties over applet parameters, starts the thread in inicia and selects
	 * the local host in run.
	 */
	private boolean isStandalone = false;
	URL url;
	private boolean representarFicheroLibro = false;
	private String username;
	/**
	 * Last text entered in campo_control, returned by getTextoActivoFichero.
	 */
	public String textoActivoFichero = "";


}
