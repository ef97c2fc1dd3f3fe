import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * The root's panel: hidden until the root command is typed; shows the user that the root
 * double-clicked in the list.
 */
public class VHerramServer extends Panel {

    private TextField tfName;

    public VHerramServer(virtclien p) {
        super();
        tfName = new TextField(12);
        tfName.setEditable(false);
        add(new Label("Root >"));
        add(tfName);
    }

    public void setNameField(String name) {
        tfName.setText(name);
    }
}
