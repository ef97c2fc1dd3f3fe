/*
 * An AWT applet, also runnable as a standalone frame, that connects over TCP to a server on port
 * 7000 and shares chat text, a user list and drawing messages with it. Construction calls jbInit
 * and then inicia, which builds the interface once; init reads parameters, optionally loads a file
 * into VPizarra and starts the reader thread. run opens the socket and passes every received line
 * to procesarCadenaLeida, which dispatches on the leading characters to the chat area, the user
 * list or pizarra. Outgoing text leaves through action and sendMessage, which in local mode feed
 * the message back into procesarCadenaLeida instead of the socket. The fields hilo and seguir
 * control the reader loop, while modoRemoto and root decide what is written to the socket.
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

//************************************************************
// Titulo:         virtclien.java
// Descripcion:    Cliente de Joju para comunicarse con 
//                 un servidor utilizando el protocolo TCP/IP.
//************************************************************
public class virtclien extends Applet implements Runnable{
  String          cadena_leida;
  Socket          cli_socket;
  /**
   * Both streams are created only in run, so they stay null until connected; action and
   * sendMessage catch the resulting NullPointerException and print "No hay conexion aun...".
   */
  DataInputStream recibido;
  DataOutputStream salida;
  Button          bconect;
  TextField       campo_control;
  TextField       campo_entrada;
  TextArea        campo_salida;
  List            lista_usuarios;


  /**
   * Set only by main, as the window that holds the applet when run standalone.
   */
  static  Frame  f;
  private boolean isStandalone=false;
  String nombreFichero=null;
  String otroParametro=null;
  private boolean representarFicheroLibro=false;

  Dimension dim=new Dimension(480,300);

  Button BConectar;
   Button BMenu;  Button BMenuChange;
  Label  rotuloUser;
  private String username;

  final int puerto=7000;
  String message = "";

  /**
   * The reader thread; run keeps looping only while seguir is true and hilo is still the thread
   * running it, so parar, which sets hilo to null, ends the loop after the next line is read.
   */
  Thread hilo = null;
  boolean seguir = true;


  static virtclien app;
  private String miUserName;
  private int miGrupo;
  /**
   * Becomes true when the user types .joju; it shows the server controls, lets '@' messages reach
   * the socket in local mode, and echoes each control line into campo_control.
   */
  private boolean root=false;
  VPizarra      pizarra;

  VHerramServer controlesServer;
  VHerramChat controles;


  Panel panelControl=new Panel();
  Panel panelTexto=new Panel();
  Panel panelGraf=new Panel();
  Panel panel=new Panel();

  /**
   * Guards inicia, so the interface is built only once even if it is called again.
   */
  private boolean iniciado = false;
  /**
   * When false, sendMessage processes messages locally instead of writing them to the socket.
   */
  private boolean modoRemoto=true;
  GridLayout gridLayout1 = new GridLayout();

  // Construye el marco
  public virtclien(boolean isStandalone) {
    // With isStandalone true, inicia starts the reader thread itself, because main never calls
    // init.
    System.out.println("virtclien() applicacion="+isStandalone);
    this.isStandalone = isStandalone;
        try  {  jbInit();  }
        catch(Exception e) { e.printStackTrace(); }
  }

  // Pide al cliente que se inicialize
  public virtclien(){
    // Used by the applet container; isStandalone stays false, so the thread is started later in
    // init.
    System.out.println("virtclien() IN");
    try { jbInit(); }
    catch(Exception e) { e.printStackTrace(); }
  }


  public void PrivateTexto(){
    // Builds a private message to the user last chosen in lista_usuarios; for example, user "ana"
    // and text "hola" give "@:.m:ana:hola".
    message = campo_entrada.getText();
    sendMessage("@:.m:"+username+":"+message);
  }


  public String textoActivoFichero="";

  /**
   * Old-style AWT event handler: Enter in campo_control stores its text in textoActivoFichero, and
   * Enter in campo_entrada sends the trimmed line with CRLF when root or remote. The line is
   * written before .joju and .s are checked, so those commands also reach the server.
   */
  public boolean action( Event evt, Object obj ){
    try{
      if ( evt.target == campo_control && campo_control.isEditable()){
         textoActivoFichero=(String)obj;
      }else{
        if ( evt.target == campo_entrada && campo_entrada.isEditable() ){
          String cadena=(String)obj;
        cadena = cadena.trim();
        if( isRoot() || isModoRemoto()) {
           salida.writeBytes(cadena + "\r\n");
           salida.flush();
        }
        campo_entrada.setText("");

        if ( cadena.equals(".joju")) {
                 setRoot(true);
                 controlesServer.setVisible(true);
                 validate();
                 repaint();
        } else {
           if (cadena.equals(".s")){   // SALIR del chat
              campo_entrada.setEditable(false);
              seguir = false;
           }
        }
        return true;
      } else if (evt.target instanceof Button){
        System.out.println("Button "+evt);
      }
      }
    }catch(NullPointerException e) {
      // Raised while salida is still null because no connection exists yet.
      System.out.println("No hay conexion aun..."); // Si no hay conexion
    }catch ( IOException e) {
      // A failed write disables input and makes run leave its loop.
      campo_entrada.setEditable(false);
      seguir = false;
    }


     // Picking a user makes them the target of PrivateTexto; root also sends ".jui:name:" and
     // copies the name into the server controls.
     if (evt.target == lista_usuarios ) {
         String name = ((List)evt.target).getSelectedItem();
              if (isRoot()) {
            sendMessage(".jui:"+name+":");
                 controlesServer.setNameField(name);
      }
              if ( name != null ) {
                username=name;
               campo_control.setText(username);
              }
         return true;
    }

      // Every path returns true, so each event that reaches action is reported as handled.
      return true;
    }


   // Actualiza el campo de control
  public void addInfo(String tmp_info ){ campo_control.setText(tmp_info); }
  void addUsuario(String nom){
    // Sound 1 plays once for each name added.
    playSonido(1);
    lista_usuarios.add(nom);
  }

  // Cierra los sockets
  public void cerrar_socket() {
        // Closes the socket before the streams; nothing is done if no socket was ever created.
        try  {
            if(cli_socket != null) {
                cli_socket.close();
                recibido.close();
                salida.close();
            }
        }  catch(IOException e) {}
  }


  // Cierra la conexion y para el hilo si sigue vivo
  public void destroy() { if(hilo != null && hilo.isAlive()) {cerrar_socket(); parar(); }}

  // Devuelve informacion acerca del applet
  public String getAppletInfo() {
    return "Joju- U.P.M. 1999-2005 autor@correo.example";
  }


   // Recibe el campo de entrada
  public String getCampo_entrada() {
          return campo_entrada.getText();
  }

  /** Read a parameter from the Applet
  */
  public String getParameter(String key, String def) {
  // Standalone, values come from system properties such as -Dparam0=...; as an applet they come
  // from the page parameters, with def used when one is absent.
  return isStandalone ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

   /** Get Parameter Info
  */
  public String[][] getParameterInfo() {
    String[][] pinfo =
      {
        {"param0", "String", ""},
      {"param1", "String", ""},
      };
    return pinfo;
  }

  // Obtiene la Pizarra
  public VPizarra getPizarra(){return pizarra;}

  public Dimension getPreferredSize() {
    return  dim;
  }

  public String getTextoActivoFichero(){
    return textoActivoFichero;
  }


  // Inicia las instancias de la clase
  public void inicia() {
    // panelTexto, the chat area, is built here but added to the window only by init when no file
    // is given; controlesServer stays hidden until .joju is typed.
    if(iniciado)
    return;
    iniciado = true;
    System.out.println("AA0");
    
    bconect = new Button("<.err..>");
    bconect.setSize(40,25);
    
    campo_control = new TextField("Introduzca su nombre de usuario en la linea inferior");
    campo_entrada = new TextField("");
    campo_salida = new TextArea();  
    lista_usuarios = new List(4, false);
    pizarra=new VPizarra(this,false);   // No es un applicacion principal
    
    controles = new VHerramChat(this);
    controlesServer = new VHerramServer(this);

    campo_salida.setEditable(false);
    campo_control.setEditable(true);

    // Replaces the panel created in the field initializer, so only this instance is used.
    panelControl=new Panel();
    Panel panelControlServer= new Panel();
    Panel panelTextoInOut=new Panel();
    Panel panelTextoIn=new Panel();
    Panel panelTextoIngrid=new Panel();
    Panel panelTextoControl=new Panel();

    panelTextoIngrid.setLayout(new GridLayout (1,1));
    panelTextoIngrid.add(campo_entrada);
    panelTextoInOut.setLayout (new BorderLayout());
    panelTextoIn.setLayout (new BorderLayout());
    panelTextoControl.add(lista_usuarios);
    panelTextoControl.add(controles);
    panelControlServer.add(controlesServer);

    rotuloUser = new Label("User >");
    rotuloUser.setForeground(Color.red);

    panelTextoIn.add("West",rotuloUser);
    panelTextoIn.add("Center",panelTextoIngrid);
    panelTextoInOut.add("North",panelTextoIn);
    panelTextoInOut.add("Center",campo_salida);
    panelTextoIn.add("East",bconect);

    // panel de control con dos paneles (control de usuarios y control del servidor)
    panelControl.add(panelTextoControl);
    panelControl.add(panelControlServer);

    //creamos el panel que contenga todo el control
    panelTexto.setLayout(new GridLayout (2,1));
    panelTexto.add(panelTextoInOut);
    panelTexto.add(panelControl);

    //panel de graficos
    panelGraf.setLayout(new GridLayout(1,1));
    panelGraf.add(pizarra);

    panel.setLayout(gridLayout1);
    panel.add(panelGraf);

    setLayout(new BorderLayout());


    Panel panelCampo_Control = new Panel();

    panelCampo_Control.setLayout(new BorderLayout());
    panelCampo_Control.add("South", campo_control);

    BConectar = new Button("?");
    BMenu  = new Button("M");
    BMenuChange  = new Button("X");
    Panel panB=new Panel();
    panB.add(BConectar);
    panB.add(BMenu);
    panB.add(BMenuChange);
    panelCampo_Control.add("East",panB);

    add("South", panelCampo_Control);

    // panel uses a default GridLayout, one row with one column per component, so once init adds
    // panelTexto it shares the width equally with the drawing area.
    add("Center", panel);

    repaint();

    //Se crea un hilo y se le pone en marcha; en un applet lo hace init(), con el stub ya puesto
    if (isStandalone) {
      hilo = new Thread(this);
      hilo.start();
    }
    controlesServer.setVisible(false);
  }

// Inicializar el applet
public void init() { 
  // A non-empty param0 names a file relative to the document base; that file is shown in pizarra
  // and the chat panel is not added.
  try {
        nombreFichero = getParameter("param0","");
    otroParametro = getParameter("param1","");
        System.out.println("Parametro param0 :"+nombreFichero+":" );
    if (nombreFichero != null && nombreFichero.length()>0) {  // Open file
      representarFicheroLibro=true;
    } else {
 panel.add(panelTexto);
    }
  }catch(Exception e) {  e.printStackTrace(); }

  // The file is loaded before the reader thread starts.
  if (representarFicheroLibro) openFile();
  if (hilo == null) {
    hilo = new Thread(this);
    hilo.start();
  }
}


// Devuelve si esta en modo remoto o no
public boolean isModoRemoto() {return modoRemoto;}

// Devuelve si es root o no
public boolean isRoot() {return root;}

//Inicializa las instancias de la clase
private void jbInit() throws Exception{
   inicia();
}


public void limpiarTexto(){
   campo_salida.setText("");
}

  // limpia la lista de usuarios
  void limpiarUsuarios(){ lista_usuarios.removeAll(); }

  // Main
  public static void main(String[] args) {    
      
    f = new Frame("VIRTual AULA");    
    app = new virtclien(true);
    Panel pan=new Panel();    
    pan.setLayout(new GridLayout());    
    pan.add(app);    //Agregamos el Applet...
    
    f.add("Center",pan); // Trazamos el marco    
    f.setSize(400,300);    f.show();
  }

  public void openFile (Vector vectorLines) {
    try {
            if (vectorLines!=null) {
                System.out.println("Vector v size "+vectorLines.size());
                procesarCadenaLeida(".z1:");
                String linea="";
                for(int i=0; i<vectorLines.size(); i++) {
                  linea=(String)vectorLines.elementAt(i);
                  System.out.println(" -> "+linea);
                  if (linea.indexOf("@")==0) { // Tratado como comentario
                    System.out.println(" -> "+linea);
                    procesarCadenaLeida(".z4:"+linea);
                  } else procesarCadenaLeida(".z2:"+linea);
                }
                procesarCadenaLeida(".z3:");
            }
        }catch(Exception ex) {
            System.out.println("OPENFILE 2 ex");
        }
  }

  public void openFile() {
    try {
        Vector vectorLines=null;
        InputStream is=null;
        System.out.println("IS");
        is =new URL(getDocumentBase(),nombreFichero).openStream();
    if (is!=null) {
      // The stream's available() count is passed as a size hint along with the stream.
      vectorLines = conRWPDA.openFileAndGetBasicVectorOfLines(is,is.available());
            if (vectorLines!=null)   openFile(vectorLines);
        }
    }catch(Exception ex) {
      System.out.println("IS -> "+ex);
    }
  }

  // Para el hilo
  public synchronized void parar() {
    if(hilo != null) { hilo.interrupt(); }
    hilo = null;
  }

  public void playSonido(int s){
    try {
      // Codes -1 to 2 select audio files under the code base; other values play nothing, and
      // errors are ignored.
      switch (s) {
        case -1: play(getCodeBase(), "audio/spacemusic.au"); break;
        case 0: play(getCodeBase(), "audio/0.au");   break;
        case 1: play(getCodeBase(), "audio/computer.au"); break;
        case 2: play(getCodeBase(), "audio/drip.au");   break;
      }
    } catch (Exception e) { }  // Sonido
  }

  // Procesa y pinta un raton
  void procesaMessageRaton(String cadena){
    pizarra.procesaMessageRaton(cadena);
  }


  // Procesa una cadena leida del buffer
  void procesarCadenaLeida(String cad_leida){
   // Empty lines and a lone "." are ignored, so charAt(1) below always exists. A null line at end
   // of stream throws here, and run's catch then switches to local mode.
   if (cad_leida.length() > 0 && !cad_leida.equals(".")) {
     // Lines not starting with '.' are chat text, appended to campo_salida with sound 0.
     if (!(String.valueOf(cad_leida.charAt(0)).equals("."))) {
       campo_salida.append(cad_leida+"\r\n");
       playSonido(0);
     } else {
     if (String.valueOf(cad_leida.charAt(1)).equals("m")) {  // Se comporta como un raton
       pizarra.procesaMessageRaton(cad_leida);
     } else if (String.valueOf(cad_leida.charAt(1)).equals("u") ){  // el .u controla users
       campo_control.setText(cad_leida);
       procesarUsuarios(cad_leida);
     }else if (String.valueOf(cad_leida.charAt(1)).equals("z") ) {  // Controla secuencias de Supuestas inserciones ( .z ) en la base de datos
       // The digit at index 2 selects the step, and substring(4) drops the ".zN:" prefix; any
       // other digit returns early, skipping the root echo below.
       if      (cad_leida.startsWith("1", 2))  pizarra.procesaMessageBDInitBuff();
       else if (cad_leida.startsWith("2", 2))  pizarra.procesaMessageBD(cad_leida.substring(4));
       else if (cad_leida.startsWith("3", 2))   pizarra.procesaMessageBDPaintBuff();
       else if (cad_leida.startsWith("4", 2))   {
         System.out.println("Codigo de control 4.1");
         campo_control.setText(cad_leida.substring(4));
         System.out.println("Codigo de control 4.2");
       } else return;
     } else if (String.valueOf(cad_leida.charAt(1)).equals("a")
        || String.valueOf(cad_leida.charAt(1)).equals("c")
        || String.valueOf(cad_leida.charAt(1)).equals("s")
        || String.valueOf(cad_leida.charAt(1)).equals("w")
        )  { // Pinta las geometrias
       pizarra.procesaMessageAddGeom(cad_leida);
     } else if (String.valueOf(cad_leida.charAt(1)).equals(".") ) { // Cambia el modo, o ver codigo.
       // "..l" switches to local mode and "..r" back to remote.
       if      (cad_leida.startsWith("l", 2)){ // En local
         playSonido(0);
         setModoRemoto(false);
       }
       else if (cad_leida.startsWith("r", 2)){ // Remoto
         playSonido(0);
         // With no thread alive, a new one is started, and its run sets remote mode itself before
         // connecting.
         if (hilo!=null) setModoRemoto(true);
         else {
           //Se crea un hilo y se le pone en marcha
            hilo = new Thread(this);
            hilo.start();
         }
       }
     } else {
       // Login reply: ".OK:ana:3" sets miUserName to "ana", miGrupo to 3, and shows "ana" in
       // rotuloUser; missing or non-numeric tokens throw to the caller.
       StringTokenizer strOk = new StringTokenizer( cad_leida, ":" );
       if (strOk.nextToken().equals(".OK")) {
     miUserName = strOk.nextToken();
         pizarra.setMiUserName(miUserName);
         miGrupo = Integer.parseInt( strOk.nextToken() );
         rotuloUser.setText(miUserName);
         playSonido(1);
       } else System.out.println("Codigo de control no disponible: "+cad_leida);
     }
     // Root sees every processed control line in campo_control.
     if (isRoot()) campo_control.setText(cad_leida);
     }
   }
  }

  // Procesa una lista de usuarios
  void procesarUsuarios(String s){
    // For ".u:ana:luis" the list is cleared and then "ana" and "luis" are added; StringTokenizer
    // skips empty fields between colons.
    String str=null;
    //limpiamos la lista de usuarios
    limpiarUsuarios();
    StringTokenizer strok = new StringTokenizer(s,":");
    // el primer elemento es el codigo de control, se descarta
    str = strok.nextToken();
    //Recogemos los demas y los mostramos por pantalla
    while (strok.hasMoreTokens()){
      str = strok.nextToken();
      //mostramos el usuario
      addUsuario(str);
    }
  }


  // Parte de ejecucion del Thread
  public void run() {
    // Remote mode is set before connecting and turned off again if the connection fails.
    setModoRemoto(true);

    Thread me = Thread.currentThread();
    try {
				System.out.println("A0");
				System.out.println("abrir_socket");
				// standalone there is no code base: the server is on this machine
				cli_socket = new Socket(isStandalone ? "" : getCodeBase().getHost(), puerto);
                System.out.println("A1");
				salida = new DataOutputStream( new BufferedOutputStream(cli_socket.getOutputStream()));
                System.out.println("A2");
       recibido = new DataInputStream(new BufferedInputStream(cli_socket.getInputStream()));
                System.out.println("A3: ");
       // Each line is handled on this thread, including the AWT updates done by
       // procesarCadenaLeida.
       while(seguir && hilo == me) {
          cadena_leida = recibido.readLine();
	      procesarCadenaLeida(cadena_leida); //aqui se vera lo que se escribira en campo_salida
      } // while
    } catch(Exception e){ System.out.println("ALARM "+e);
      campo_entrada.setEditable(false); campo_salida.setText("Sin conexion: ");
            setModoRemoto(false);
            verSoloGraficos(); // Quitara la ventana de texto
    } finally {
        // Runs whether the loop ended normally or not, closing the socket and clearing hilo so
        // that "..r" can start a new thread.
        cerrar_socket();
      parar();
    }
  System.out.println("A0 out");
  }

  // Envia un mensaje
  void sendMessage(String cadena){
    try{
      cadena = cadena.trim();
      // In remote mode the || short-circuits, so charAt(0) is never read; in local mode, a
      // non-root message such as "@:.m:ana:hola" is processed locally and shown in campo_salida as
      // chat text.
      if (isModoRemoto() || (isRoot() && String.valueOf(cadena.charAt(0)).equals("@"))) {
        salida.writeBytes(cadena + "\r\n");
        salida.flush();
      } else {
        procesarCadenaLeida(cadena);
      }
    }catch(NullPointerException e) { 
      System.out.println("No hay conexion aun..."); // Si no hay conexion
    } catch ( IOException e) {
      // Write failure ends input the same way as in action.
      campo_entrada.setEditable(false);
      seguir = false;
    }
  }

  public void setModoRemoto(boolean nm){modoRemoto=nm;}

  public void setPreferredSize(Dimension newDim){
    // The value returned by getPreferredSize, initially 480x300.
    dim=newDim;
  }

  public void setRoot(boolean ns) {root=ns;}

  void switchMenu(){  pizarra.switchPanHerram(); }

  void this_componentResized(ComponentEvent e){}


  public void verSoloGraficos(){
    // When a file was shown, panelTexto was never added, and AWT's remove then does nothing;
    // pizarra recalculates its size after the new layout.
    panel.remove(panelTexto);
    validate();
    repaint();
    pizarra.recalculaDimension();
  }

}  //class applet
