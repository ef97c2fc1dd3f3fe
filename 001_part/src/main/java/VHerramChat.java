/*
 * Builds a toolbar panel of four labelled buttons and routes their clicks to the owning virtclien.
 * makeUI creates the buttons, records them in vectorButtom and lays them out. action matches the
 * clicked button's label against the public label constants and calls the matching parent method.
 * hiliteButtom and decoraBotones restyle the buttons by their index, 0 to 3.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class VHerramChat extends Panel {

    private Button bLimpiarT;
    private Button bPrivateT;
    private Button bSwitchM;
    private Button bSwitchMType;
    public static final Color colBackBot = new Color(150, 150, 255);
    public static final Color colForeBot = new Color(255, 255, 255);
    public static final Color colForeBotBa = new Color(0, 0, 255);
    private virtclien parent;
    public static final String sLimpiarTexto = "Clear";
    public static final String sPrivateTexto = "Private";
    public static final String sSwitchMenu = "Menu";
    public static final String sSwitchMenuType = "Menu Type";
    /**
     * Holds the four buttons in creation order; decoraBotones walks it to reset colours, so a
     * button added to the panel but not here would keep its colours.
     */
    private Vector vectorButtom;

    /**
     * Only this constructor sets a parent, and every button branch in action calls into it;
     * without one the buttons do nothing.
     */
    public VHerramChat(virtclien p) {
        super();
        parent = p;
        vectorButtom = new Vector();
        makeUI();
    }

    public VHerramChat() {
        super();
        parent = null;
        vectorButtom = new Vector();
        makeUI();
    }

    /**
     * Every path returns true, so each event reaching here counts as handled whether or not a
     * button matched; each event is also printed to standard output first.
     */
    public boolean action(Event evt, Object what) {
        System.out.println("evt " + evt);
        if (evt.target instanceof Button && parent != null) {
            if (evt.id == Event.ACTION_EVENT) {
                String buttonLabel = ((Button) evt.target).getLabel();
                // Dispatch is by visible label, so changing a label constant changes both what the
                // button shows and which branch it reaches.
                if (buttonLabel.equals(sLimpiarTexto)) {
                    parent.limpiarTexto();
                    return true;
                } else if (buttonLabel.equals(sPrivateTexto)) {
                    parent.PrivateTexto();
                    return true;
                } else if (buttonLabel.equals(sSwitchMenu)) {
                    parent.switchMenu();
                    return true;
                } else if (buttonLabel.equals(sSwitchMenuType)) {
                    // Reads the flag on the parent's pizarra and writes back its negation, so each
                    // click toggles it.
                    parent.pizarra.setBotonesGraficos(!parent.pizarra.isBotonesGraficos());
                    return true;
                }

                return true;
            }
        }
        return true;
    }

    public void decoraBotones() {
        for (Enumeration e = vectorButtom.elements(); e.hasMoreElements();) {
            Button OB = (Button) e.nextElement();
            OB.setBackground(Color.white);
            OB.setForeground(Color.red);
        }
    }

    /**
     * Maps 0 to 3 to the buttons in makeUI's creation order; any other index yields a new button
     * that is not on the panel.
     */
    Button getButtom(int nb) {
        switch (nb) {
            case 0:
                return bLimpiarT;
            case 1:
                return bPrivateT;
            case 2:
                return bSwitchM;
            case 3:
                return bSwitchMType;

        }
        return new Button("");
    }

    /**
     * Resets every button to red on white before turning the chosen one green, so at most one is
     * highlighted; an index outside 0 to 3 only clears the highlight.
     */
    public void hiliteButtom(int nb) {
        decoraBotones();
        Button b;
        b = getButtom(nb);
        b.setLabel(b.getLabel());
        b.setForeground(Color.green);
    }

    /**
     * Each call appends four more buttons to vectorButtom and the panel, so it should run once;
     * both constructors create vectorButtom before calling it.
     */
    public void makeUI() {
        vectorButtom.addElement(bLimpiarT = new Button(sLimpiarTexto));
        vectorButtom.addElement(bPrivateT = new Button(sPrivateTexto));
        vectorButtom.addElement(bSwitchM = new Button(sSwitchMenu));
        vectorButtom.addElement(bSwitchMType = new Button(sSwitchMenuType));

        decoraBotones();
        // With 4 rows set, GridLayout ignores the 5 and derives the columns: (4 + 3) / 4 = 1, so
        // the buttons stack in one column.
        setLayout(new GridLayout(4, 5));
        add(bLimpiarT);
        add(bPrivateT);
        add(bSwitchM);
        add(bSwitchMType);
    }

    void sendMessage(String str) {
        if (parent != null) {
            parent.sendMessage(str);
        }
    }

    public void unHiliteButtom(int nb) {
    }

}
