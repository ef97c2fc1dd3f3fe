import java.awt.Graphics;
import java.util.Vector;

public class vInversion extends vElementGeom implements Transformacion {
	Vector objetos;
	double potencia;

	public vInversion() {
		objetos = new Vector();
		potencia = 0;
		setTipo(vInversion);
		setMainTipo (vTransf);
	}

	
	/**
	 * This overloads the static getNParameter(int) and does not hide it. Here the count is the
	 * size of objetos, whereas getNParameter(vInversion) gives 6.
	 */
	public int getNParameter(){
		return objetos.size();
	}
/**retorna el vector de los objetos originales que se transforman*/
	public Vector getObjectsToTransform(){
		return objetos;
	}
	/**retorna el vector de los objetos transformados a partir de los manejados*/
	public Vector getObjectsTransformed(){
		return objetos;
	}
/**retorna el objeto transformado a partir de uno manejado*/
	public Object getTransformedOf(Object v){
		return v;
	}		
	void paint(Graphics g) {
	}
		

	
	public void paintRepresentation(Graphics g,boolean paintObjectsToTransform,boolean paintObjectsTransformed){
		paint(g);
	}
	public void removeObjects(){
	}
}
