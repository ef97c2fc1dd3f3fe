/*
 * Builds the geometry tool panel: a grid of buttons, a checkbox and a text field whose clicks
 * become short dot-prefixed command strings sent to the owning VPizarra. action picks the command
 * by the clicked component's label, while print and the two query buttons call the VPizarra
 * directly instead. hiliteButtom lets a caller mark the tool matching a geometric element type:
 * decoraBotones first restores each button's fixed colours, then getButtom maps the type to a
 * button that is turned green. The Repetir button keeps a two-state mode in its own label.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

public class VHerramGeo extends Panel {

    /**
     * These two buttons are created at field initialisation, before either constructor body runs;
     * their labels are compile-time constants, so they are already set.
     */
    private Button bAddActP = new Button(sAddActivePoint);
    private Button bAddBarP;
    private Button bAddCir3P;
    private Button bAddCirCR;
    private Button bAddCirD;
    private Button bAddCuaP;
    private Button bAddI2c;
    private Button bAddI2r = new Button(sAddI2r);
    private Button bAddIcr;
    private Button bAddLine2P;
    private Button bAddMidP;
    private Button bAddP3PP;
    private Button bAddP3PPEnd;
    private Button bAddParalela3P;
    private Button bAddRectaBisec2r;
    private Button bChangeTexto;
    private Button bClrLast;
    private Button bClrPzrr;
    private Button bImprimir;
    private Checkbox bLabelTexto;
    private Button bRectaTanPC;
    private Button bRepetir;
    private Button bUnClrPzrr;
    private Button bVNVTAll;
    public static final Color colBackBot = new Color(150, 150, 255);
    public static final Color colForeBot = new Color(255, 255, 255);
    public static final Color colForeBotBa = new Color(0, 0, 255);
    private VPizarra parent;
    public static final String sAddActivePoint = "Punto";
    public static final String sAddBarPoint = "Bari";
    public static final String sAddCircle3P = "Circ 3P";
    public static final String sAddCircleCR = "Cen Rad";
    public static final String sAddCircleDiam = "Diam";
    public static final String sAddCuaPoint = "Ba4";
    public static final String sAddI2c = "Inter 2c";
    public static final String sAddI2r = "Inter 2r";
    public static final String sAddIcr = "Inter rc";
    public static final String sAddLine2Point = "Linea";
    public static final String sAddMidPoint = "Medio";
    public static final String sAddP3PPoint = "Perp.";
    public static final String sAddP3PPointEnd = "Perp End";
    public static final String sAddRectaBisec2r = "Bisectriz";
    public static final String sAddRectaParalela3Point = "Paralela";
    public static final String sAddRectaTanPC = "r tan Pc";
    public static final String sChangeTexto = "C. Txt";
    public static final String sClearLastElement = "Del";
    public static final String sClearPizarra = "Clear";
    public static final String sImprimir = "Print";
    public static final String sLabelTexto = "auto";
    public static final String sMoveCommand = "Mover";
    public static final String sRepeatCommand = "Repetir";
    public static final String sSelectCommand = "Seleccionar";
    public static final String sSwitchVerTextoAll = "Texto";
    public static final String sUnClearPizarra = "Undo B";
    public static final String sVerBD = "ver BD";
    private TextField tfNameElement;
    private Vector vectorButtom;

    /**
     * Builds the same components as the other constructor but leaves parent null, so every command
     * is dropped and the print and query buttons do nothing.
     */
    public VHerramGeo() {
        super();
        bAddI2c = new Button(sAddI2c);
        bAddIcr = new Button(sAddIcr);
        bAddMidP = new Button(sAddMidPoint);
        bAddP3PP = new Button(sAddP3PPoint);
        bAddP3PPEnd = new Button(sAddP3PPointEnd);
        bAddParalela3P = new Button(sAddRectaParalela3Point);
        bAddRectaBisec2r = new Button(sAddRectaBisec2r);
        bAddBarP = new Button(sAddBarPoint);
        bAddCuaP = new Button(sAddCuaPoint);
        bAddCirD = new Button(sAddCircleDiam);
        bAddCirCR = new Button(sAddCircleCR);
        bAddCir3P = new Button(sAddCircle3P);
        bAddLine2P = new Button(sAddLine2Point);
        bClrPzrr = new Button(sClearPizarra);
        bUnClrPzrr = new Button(sUnClearPizarra);
        bClrLast = new Button(sClearLastElement);
        bVNVTAll = new Button(sSwitchVerTextoAll);
        bImprimir = new Button(sImprimir);
        bChangeTexto = new Button(sChangeTexto);
        bRepetir = new Button(sRepeatCommand);
        // A null group makes it a standalone toggle, starting unchecked.
        bLabelTexto = new Checkbox(sLabelTexto, null, false);
        bRectaTanPC = new Button(sAddRectaTanPC);
        tfNameElement = new TextField();
        vectorButtom = new Vector();
        // An exception here is printed and swallowed, leaving the panel with only the components
        // added before it.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VHerramGeo(VPizarra p) {
        super();
        bAddI2c = new Button(sAddI2c);
        bAddIcr = new Button(sAddIcr);
        bAddMidP = new Button(sAddMidPoint);
        bAddP3PP = new Button(sAddP3PPoint);
        bAddP3PPEnd = new Button(sAddP3PPointEnd);
        bAddParalela3P = new Button(sAddRectaParalela3Point);
        bAddRectaBisec2r = new Button(sAddRectaBisec2r);
        bAddBarP = new Button(sAddBarPoint);
        bAddCuaP = new Button(sAddCuaPoint);
        bAddCirD = new Button(sAddCircleDiam);
        bAddCirCR = new Button(sAddCircleCR);
        bAddCir3P = new Button(sAddCircle3P);
        bAddLine2P = new Button(sAddLine2Point);
        bClrPzrr = new Button(sClearPizarra);
        bUnClrPzrr = new Button(sUnClearPizarra);
        bClrLast = new Button(sClearLastElement);
        bVNVTAll = new Button(sSwitchVerTextoAll);
        bImprimir = new Button(sImprimir);
        bChangeTexto = new Button(sChangeTexto);
        bRepetir = new Button(sRepeatCommand);
        bLabelTexto = new Checkbox(sLabelTexto, null, false);
        bRectaTanPC = new Button(sAddRectaTanPC);
        tfNameElement = new TextField();
        vectorButtom = new Vector();
        parent = p;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch returns true, so the event counts as handled even when nothing matches, such as
     * the "..." button or a source that is neither button nor checkbox.
     */
    public boolean action(Event Evt, Object what) {
        if (Evt.target instanceof Button) {
            if (Evt.id == Event.ACTION_EVENT) {
                // Labels double as command keys: the constant shown on a button is the string
                // matched here, while the literal "?" and "??" must stay identical to the labels
                // jbInit gives its two unnamed buttons.
                String buttonLabel = ((Button) Evt.target).getLabel();
                if (buttonLabel.equals(sAddActivePoint)) {
                    // Each construction button maps to a fixed code of a dot and three characters,
                    // passed on through sendMessage.
                    sendMessage(".aap");
                    return true;
                } else if (buttonLabel.equals(sAddI2c)) {
                    sendMessage(".aic");
                    return true;
                } else if (buttonLabel.equals(sAddI2r)) {
                    sendMessage(".air");
                    return true;
                } else if (buttonLabel.equals(sAddIcr)) {
                    sendMessage(".ai2");
                    return true;
                } else if (buttonLabel.equals(sAddMidPoint)) {
                    sendMessage(".amp");
                    return true;
                } else if (buttonLabel.equals(sAddP3PPoint)) {
                    sendMessage(".app");
                    return true;
                } else if (buttonLabel.equals(sAddP3PPointEnd)) {
                    sendMessage(".ape");
                    return true;
                } else if (buttonLabel.equals(sAddRectaBisec2r)) {
                    sendMessage(".abr");
                    return true;
                } else if (buttonLabel.equals(sAddRectaParalela3Point)) {
                    sendMessage(".apa");
                    return true;
                } else if (buttonLabel.equals(sAddBarPoint)) {
                    sendMessage(".abp");
                    return true;
                } else if (buttonLabel.equals(sAddCuaPoint)) {
                    sendMessage(".acp");
                    return true;
                } else if (buttonLabel.equals(sAddCircleDiam)) {
                    sendMessage(".acd");
                    return true;
                } else if (buttonLabel.equals(sAddCircleCR)) {
                    sendMessage(".acc");
                    return true;
                } else if (buttonLabel.equals(sAddCircle3P)) {
                    sendMessage(".ac3");
                    return true;
                } else if (buttonLabel.equals(sAddLine2Point)) {
                    sendMessage(".al2");
                    return true;
                } else if (buttonLabel.equals(sAddRectaTanPC)) {
                    sendMessage(".at1");
                    return true;
                } else if (buttonLabel.equals(sClearPizarra)) {
                    sendMessage(".clr");
                    return true;
                } else if (buttonLabel.equals(sUnClearPizarra)) {
                    sendMessage(".cls");
                    return true;
                } else if (buttonLabel.equals(sClearLastElement)) {
                    sendMessage(".cll");
                    return true;
                } else if (buttonLabel.equals(sSwitchVerTextoAll)) {
                    sendMessage(".stx");
                    return true;
                } else if (buttonLabel.equals(sChangeTexto)) {
                    // The text field is read at click time and appended unchanged; an empty field
                    // sends ".ste:".
                    sendMessage(".ste:" + tfNameElement.getText());
                    return true;
                } else if (buttonLabel.equals(sImprimir)) {
                    // Print skips sendMessage and calls the VPizarra directly, doing nothing
                    // without one.
                    if (parent != null) {
                        parent.Imprimir();
                    }
                    return true;
                } else if (buttonLabel.equals(sRepeatCommand)) {
                    // The mode lives in the label: a click on "Repetir" relabels it "Mover", turns
                    // it green and sends ".sc1"; the next click then matches the "Mover" branch,
                    // restores "Repetir" on yellow and sends ".sc0".
                    bRepetir.setLabel(sMoveCommand);
                    bRepetir.setBackground(Color.green);
                    sendMessage(".sc1");
                    return true;
                } else if (buttonLabel.equals(sMoveCommand)) {
                    bRepetir.setLabel(sRepeatCommand);
                    bRepetir.setBackground(Color.yellow);
                    sendMessage(".sc0");
                    return true;
                } else if (buttonLabel.equals("?")) {
                    if (parent != null) {
                        parent.verBD();
                    }
                    return true;
                } else if (buttonLabel.equals("??")) {
                    if (parent != null) {
                        parent.procesaFichero();
                    }
                    return true;
                } else {
                    return true;
                }
            }
        } else if ((Evt.target instanceof Checkbox) && (Evt.id == Event.ACTION_EVENT)) {
            String buttonLabel = ((Checkbox) Evt.target).getLabel();
            if (buttonLabel.equals(sLabelTexto)) {
                sendMessage(".stl:" + bLabelTexto.getState());
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Colours are set on each button by name, not through vectorButtom, so a button that should
     * lose its highlight must be listed here. The label of bRepetir is left as is, so after a
     * highlight it shows yellow even in "Mover" mode.
     */
    public void decoraBotones() {
        bChangeTexto.setBackground(colForeBot);
        bChangeTexto.setForeground(Color.red);
        bVNVTAll.setBackground(colForeBot);
        bVNVTAll.setForeground(Color.red);
        bImprimir.setBackground(colForeBot);
        bImprimir.setForeground(Color.black);
        bRepetir.setBackground(Color.yellow);
        bRepetir.setForeground(Color.black);
        bAddActP.setBackground(Color.white);
        bAddActP.setForeground(Color.red);
        bAddMidP.setBackground(colBackBot);
        bAddMidP.setForeground(colForeBotBa);
        bAddP3PP.setBackground(colBackBot);
        bAddP3PP.setForeground(Color.red);
        bAddP3PPEnd.setBackground(colBackBot);
        bAddP3PPEnd.setForeground(Color.red);
        bAddParalela3P.setBackground(colBackBot);
        bAddParalela3P.setForeground(Color.red);
        bAddBarP.setBackground(colBackBot);
        bAddBarP.setForeground(colForeBotBa);
        bAddCuaP.setBackground(colBackBot);
        bAddCuaP.setForeground(colForeBotBa);
        bAddCirD.setBackground(colBackBot);
        bAddCirD.setForeground(colForeBot);
        bAddCirCR.setBackground(colBackBot);
        bAddCirCR.setForeground(colForeBot);
        bAddI2r.setBackground(colBackBot);
        bAddI2r.setForeground(Color.red);
        bAddIcr.setBackground(colBackBot);
        bAddIcr.setForeground(Color.red);
        bAddI2c.setBackground(colBackBot);
        bAddI2c.setForeground(Color.red);
        bAddCir3P.setBackground(colBackBot);
        bAddCir3P.setForeground(colForeBot);
        bAddLine2P.setBackground(colBackBot);
        bAddLine2P.setForeground(colForeBot);
        bRectaTanPC.setForeground(colForeBot);
        bAddLine2P.setBackground(colBackBot);
        bRectaTanPC.setBackground(colBackBot);
        bClrPzrr.setForeground(Color.white);
        bClrPzrr.setBackground(Color.red);
        bUnClrPzrr.setForeground(Color.red);
        bUnClrPzrr.setBackground(Color.white);
        bClrLast.setForeground(Color.red);
        bClrLast.setBackground(Color.white);
        bAddRectaBisec2r.setForeground(Color.red);
        bAddRectaBisec2r.setBackground(Color.white);
    }

    /**
     * Only types 0 to 13, 100 and 101 are mapped. Any other type, including 14 to 99, returns a
     * new button that is not on the panel, so highlighting it only clears the previous highlight.
     */
    Button getButtom(int nb) {
        // Case labels must be compile-time constants, so the vElementGeom fields used here have to
        // stay static final constants.
        switch (nb) {
            case vElementGeom.vactivePoint:
                return bAddActP;

            case vElementGeom.vMidPoint:
                return bAddMidP;

            case vElementGeom.vBaricenter:
                return bAddBarP;

            case vElementGeom.vCuadricenter:
                return bAddCuaP;

            case vElementGeom.vLine2Point:
                return bAddLine2P;

            case vElementGeom.vCircleCR:
                return bAddCirCR;

            case vElementGeom.vCircleDiam:
                return bAddCirD;

            case vElementGeom.vCircle3P:
                return bAddCir3P;

            case vElementGeom.vI2r:
                return bAddI2r;

            case vElementGeom.vPerp3P:
                return bAddP3PP;

            case vElementGeom.vI2c:
                return bAddI2c;

            case vElementGeom.vIcr:
                return bAddIcr;

            case vElementGeom.vPerp3PEnd:
                return bAddP3PPEnd;

            case vElementGeom.vParalela3P:
                return bAddParalela3P;

            case vElementGeom.vRectaTanPC:
                return bRectaTanPC;
            case vElementGeom.vBisectriz:
                return bAddRectaBisec2r;
        }
        return new Button("");
    }

    /**
     * Only one button is green at a time, because all colours are restored before the chosen one
     * is marked; repaint then redraws the panel.
     */
    public void hiliteButtom(int nb) {
        decoraBotones();
        Button b;
        b = getButtom(nb);
        b.setLabel(b.getLabel());
        b.setForeground(Color.green);
        repaint();
    }

    /**
     * vectorButtom collects 22 buttons, but the panel order below comes from the add calls alone.
     */
    public void jbInit() {
        vectorButtom.addElement(bRepetir);
        vectorButtom.addElement(bAddActP);
        vectorButtom.addElement(bAddI2r);
        vectorButtom.addElement(bAddIcr);
        vectorButtom.addElement(bAddI2c);
        vectorButtom.addElement(bAddMidP);
        vectorButtom.addElement(bAddP3PP);
        vectorButtom.addElement(bAddParalela3P);
        vectorButtom.addElement(bAddP3PPEnd);
        vectorButtom.addElement(bAddRectaBisec2r);
        vectorButtom.addElement(bAddBarP);
        vectorButtom.addElement(bAddCuaP);
        vectorButtom.addElement(bAddCirD);
        vectorButtom.addElement(bAddCirCR);
        vectorButtom.addElement(bAddCir3P);
        vectorButtom.addElement(bAddLine2P);
        vectorButtom.addElement(bClrPzrr);
        vectorButtom.addElement(bUnClrPzrr);
        vectorButtom.addElement(bClrLast);
        vectorButtom.addElement(bVNVTAll);
        vectorButtom.addElement(bChangeTexto);
        vectorButtom.addElement(bRectaTanPC);
        decoraBotones();
        // With 6 rows set, GridLayout derives the columns from the 28 components added: (28 + 5) /
        // 6 = 5, so rows fill five at a time and the last holds 3.
        setLayout(new GridLayout(6, 5));
        add(bAddActP);//0
        add(bAddLine2P);
        add(bAddCir3P);
        add(bAddI2r);
        add(bVNVTAll);
        add(bAddMidP);
        add(bRectaTanPC);
        add(bAddCirD);
        add(bAddI2c);
        // Fills the tenth cell, ending the second row.
        add(bLabelTexto);
        add(bAddBarP);
        add(bRepetir);
        add(bAddCirCR);
        add(bAddIcr);
        // Supplies the text that the "C. Txt" button sends with ".ste:".
        add(tfNameElement);
        add(bAddCuaP);
        add(bImprimir);
        // No branch in action matches this label, so clicking it does nothing.
        add(new Button("..."));
        add(bAddP3PP);
        add(bChangeTexto);
        add(bClrPzrr);
        add(bClrLast);
        // These two buttons are reached in action only through their literal labels, calling verBD
        // and procesaFichero on the VPizarra.
        add(new Button("?"));
        add(new Button("??"));
        add(bUnClrPzrr);
        add(bAddP3PPEnd);
        add(bAddParalela3P);
        add(bAddRectaBisec2r);
    }

    /**
     * Each command is printed to standard output before it is forwarded; with no parent nothing is
     * printed or sent.
     */
    void sendMessage(String str) {
        if (parent != null) {
            System.out.println("VH: MSG :" + str);
            parent.sendMessage(str);
        }
    }

    /**
     * Sets the checkbox without going through action, so no ".stl:" command is sent.
     */
    public void setLabelTexto(boolean nl) {
        bLabelTexto.setState(nl);
    }

    public void unHiliteButtom(int nb) {}
}
