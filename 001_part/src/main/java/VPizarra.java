import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.PrintJob;

/**
 * The board panel: the geometry board with the tool panel (geometry tools and colour buttons)
 * below it. It hands the client's messages on to the board and the board's requests on to the
 * client and the tools.
 */
public class VPizarra extends Panel {

    private virtclien parent;
    VTableroGeo tablero;
    private Panel panHerram;
    private VHerramGeo herramGeo;
    private VHerramColor herramColor;

    /**
     * aplicacion tells whether the board is the main application; the client passes false.
     */
    public VPizarra(virtclien p, boolean aplicacion) {
        super();
        parent = p;
        tablero = new VTableroGeo(this);
        herramGeo = new VHerramGeo(this);
        herramColor = new VHerramColor(this);
        panHerram = new Panel();
        panHerram.setLayout(new BorderLayout());
        panHerram.add("Center", herramGeo);
        panHerram.add("East", herramColor);
        setLayout(new BorderLayout());
        add("Center", tablero);
        add("South", panHerram);
    }

    public void Imprimir() {
        Component c = this;
        while (c != null && !(c instanceof Frame)) c = c.getParent();
        PrintJob pj = getToolkit().getPrintJob((Frame) c, "VIRTual AULA", null);
        if (pj != null) {
            Graphics g = pj.getGraphics();
            tablero.print(g);
            pj.end();
        }
    }

    public void cambiarInterfaceColorActivo(int nColActivo) {
        herramColor.cambiarColorActivo(nColActivo);
    }

    public void hiliteButtom(int nb) {
        herramGeo.hiliteButtom(nb);
    }

    /**
     * Whether the colour buttons show in the tool panel.
     */
    public boolean isBotonesGraficos() {
        return herramColor.isVisible();
    }

    public void playSonido(int numero) {
        parent.playSonido(numero);
    }

    public void procesaFichero() {
        tablero.procesaFichero();
    }

    void procesaMessageAddGeom(String str) {
        tablero.procesaMessageAddGeom(str);
    }

    public void procesaMessageBD(String str) {
        tablero.procesaMessageBD(str);
    }

    public void procesaMessageBDInitBuff() {
        tablero.procesaMessageBDInitBuff();
    }

    public void procesaMessageBDPaintBuff() {
        tablero.procesaMessageBDPaintBuff();
    }

    void procesaMessageRaton(String str) {
        tablero.procesaMessageRaton(str);
    }

    /**
     * Remakes the board's buffer at its current size. Before the board shows, it is left alone:
     * the first paint after layout makes it at the board's size.
     */
    public void recalculaDimension() {
        if (tablero.isShowing()) tablero.recalculaDimension();
    }

    void sendMessage(String str) {
        parent.sendMessage(str);
    }

    public void setBotonesGraficos(boolean b) {
        herramColor.setVisible(b);
        validate();
        tablero.recalculaDimension();
    }

    public void setLabelTexto(boolean nl) {
        herramGeo.setLabelTexto(nl);
    }

    public void setMiUserName(String miUserName) {
        tablero.setMiUserName(miUserName);
    }

    /**
     * Shows or hides the tool panel; the board takes the room left.
     */
    public void switchPanHerram() {
        panHerram.setVisible(!panHerram.isVisible());
        validate();
        tablero.recalculaDimension();
    }

    public void unHiliteButtom(int nb) {
        herramGeo.unHiliteButtom(nb);
    }

    public void verBD() {
        tablero.verBD();
    }
}
