/*
 * Builds a colour picker panel with a swatch showing the active colour, thirteen fixed palette
 * buttons and three RGB scrollbars. initButton must create the buttons and scrollbars before
 * CreatePanelButton lays them out, which is the order makeUI uses. A palette click does not
 * recolour the swatch here: action only forwards a ".scc:" command carrying the button's action
 * command to the owning VPizarra, and cambiarColorActivo is what updates the swatch and ColActivo.
 * Scrollbar events instead recolour the swatch directly from the three channel values.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Enumeration;
import java.util.Vector;

public class VHerramColor extends Panel {

    /**
     * Index into Colores of the active colour; it starts at 1, which is Color.black.
     */
    private int ColActivo = 1;

    private static final Color[] Colores = {Color.white, Color.black, Color.blue, Color.cyan, Color.darkGray,
        Color.gray, Color.green, Color.lightGray,
        Color.magenta, Color.orange, Color.pink, Color.red, Color.yellow
    };

    int b;
    private Button[] bColor;
    private Button bColorActual;
    public static final Color colBackBot = new Color(150, 150, 255);
    public static final Color colForeBot = new Color(255, 255, 255);
    public static final Color colForeBotBa = new Color(0, 0, 255);
    int g;
    /**
     * Must equal the length of Colores, since the loops and range checks use this count rather
     * than the array length.
     */
    private static final int nColores = 13;
    private VPizarra parent;
    int r;
    public static final String sLimpiarTexto = "Borrar";
    private Scrollbar sbBlue;
    private Scrollbar sbGreen;
    private Scrollbar sbRed;
    public static final String txtBackForeground = "?";
    private Vector vectorButtom;

    public VHerramColor(VPizarra p) {
        super();
        parent = p;
        vectorButtom = new Vector();
        makeUI();
    }

    public VHerramColor() {
        super();
        parent = null;
        vectorButtom = new Vector();
        makeUI();
    }

    /**
     * GridLayout takes its columns from the 3 rows and the component count: 14 components give (14
     * + 2) / 3 = 5 columns, swatch first and palette after it.
     */
    public Panel CreatePanelButton() {
        Panel pan = new Panel();
        pan.setLayout(new GridLayout(3, 5));
        pan.add(bColorActual);
        for (int i = 0; i < nColores; i++) {
            bColor[i].setSize(3, 3);
            pan.add(bColor[i]);
        }

        Panel pan2 = new Panel();
        pan2.setLayout(new GridLayout(3, 1));
        pan2.add(sbRed);
        pan2.add(sbBlue);
        pan2.add(sbGreen);
        Panel panreturn = new Panel();
        panreturn.setLayout(new BorderLayout());
        panreturn.add("Center", pan);
        return panreturn;
    }

    public boolean action(Event evt, Object what) {
        if (evt.target instanceof Button) {
            if (evt.id == Event.ACTION_EVENT) {
                // Action commands, not labels, identify the buttons: palette button i carries "i",
                // so clicking the fifth sends ".scc:4", while the swatch sends ".scc:?".
                String buttonLabel = ((Button) evt.target).getActionCommand();
                sendMessage(".scc:" + buttonLabel);
                return true;
            }
        } else if (evt.target instanceof Scrollbar) {
            // {sbRed, sbGreen, sbBlue}, bColorActual
            r = sbRed.getValue();
            // With a visible amount of 1 and a maximum of 255, AWT caps each scrollbar value at
            // 254, so each channel spans 0 to 254.
            g = sbGreen.getValue();
            b = sbBlue.getValue();
            bColorActual.setBackground(new Color(r, g, b));
            System.out.println("color " + r + " " + g + " " + b + ")");
            return true;

        }
        // Events from any other source go to the superclass's generic handler.
        return (super.handleEvent(evt));
    }

    public void cambiarColorActivo(int nColActivo) {
        // An out of range index is ignored, leaving both the swatch and ColActivo unchanged.
        if (nColActivo >= 0 && nColActivo < nColores) {
            bColorActual.setBackground(Colores[nColActivo]);
            ColActivo = nColActivo;
            bColorActual.validate();
            bColorActual.repaint();
        }
    }

    public void decoraBotones() {
        //decorar botones
        for (Enumeration e = vectorButtom.elements(); e.hasMoreElements();) {
            Button OB = (Button) e.nextElement();
            OB.setBackground(Color.white);
            OB.setForeground(Color.red);
        }
    }

    Button getButtom(int nb) {
        return new Button("");
    }

    public int getColActivo() {
        return ColActivo;
    }

    public static Color getColorN(int nc) {
        // Indexes from 13 up return a fixed fallback colour instead of failing.
        if (nc < getNColores()) {
            return Colores[nc];
        } else {
            return new Color(200, 100, 50);
        }
    }

    public static final int getNColores() {
        return nColores;
    }

    public Dimension getPreferredSize() {
        return (new Dimension(100, 50));
    }

    public void hiliteButtom(int nb) {
        decoraBotones();
        Button b;
        b = getButtom(nb);
        b.setLabel(b.getLabel());
        b.setForeground(Color.green);
    }

    private void initButton() {
        bColorActual = new Button();
        bColorActual.setActionCommand(txtBackForeground);
        bColorActual.setBackground(Colores[ColActivo]);
        bColorActual.setForeground(Color.white);
        bColor = new Button[nColores];
        for (int i = 0; i < nColores; i++) {
            bColor[i] = new Button();
            bColor[i].setActionCommand("" + i);
            bColor[i].setBackground(getColorN(i));
        }
        // Arguments are orientation, start value 0, visible amount 1, minimum 0 and maximum 255.
        sbRed = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
        sbBlue = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
        sbGreen = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
        sbRed.setBackground(Color.red);
        sbGreen.setBackground(Color.green);
        sbBlue.setBackground(Color.blue);
    }

    public void makeUI() {
        // Must come first, since CreatePanelButton reads bColorActual, bColor and the scrollbars.
        initButton();
        Panel panBut = CreatePanelButton();
        setLayout(new GridLayout(1, 1));

        add(panBut);
    }

    void sendMessage(String str) {
        if (parent != null) {
            parent.sendMessage(str);
        }
    }

    public void unHiliteButtom(int nb) {
    }

}
