import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads the lines of a figure file.
 */
public class conRWPDA {

    /**
     * The lines of the stream, read to its end (over HTTP available() can be less than the
     * file, so size is only a hint). Null when the stream can't be read.
     */
    public static Vector openFileAndGetBasicVectorOfLines(InputStream is, int size) {
        Vector lineas = new Vector();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
            String linea;
            while ((linea = in.readLine()) != null) lineas.addElement(linea);
            in.close();
        } catch (IOException e) {
            return null;
        }
        return lineas;
    }
}
