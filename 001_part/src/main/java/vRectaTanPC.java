import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

//! 
/*! Las dos tangentes desde un punto a un circulo, elegidos en cualquier orden. Los puntos de
	tangencia son getElements(): la pizarra los pone justo detras, con los indices siguientes.*/
class vRectaTanPC extends vElementGeom {

	private int index;
	Object p1, c;
	vactivePoint T1, T2;

	public vRectaTanPC(Vector param, int nc) {
		if (((vElementGeom) param.elementAt(0)).getMainTipo() == vCircle) {
			c = param.elementAt(0);
			p1 = param.elementAt(1);
		} else {
			p1 = param.elementAt(0);
			c = param.elementAt(1);
		}
		T1 = new vactivePoint(0, 0, 0, nc + 1);
		T2 = new vactivePoint(0, 0, 0, nc + 2);
		setTipo(vRectaTanPC);
		setMainTipo (vLine);
		index = nc;
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) c).getIndex());
		setColor(Color.black);
		calcula();
	}

	/** Sin tangentes (h 0 en T1 y T2) mientras el punto esta dentro del circulo. */
	int calcula() {
		double r = ((vElementGeom) c).getR();
		double d = distancia(c, p1);
		int h = (d > r) ? 1 : 0;
		T1.setH(h);
		T2.setH(h);
		if (h == 0) return 0;
		double fi = anguloAB(c, p1);
		double beta = Math.acos(r / d);
		T1.setX(((vElementGeom) c).getX() + r * Math.cos(fi + beta));
		T1.setY(((vElementGeom) c).getY() + r * Math.sin(fi + beta));
		T2.setX(((vElementGeom) c).getX() + r * Math.cos(fi - beta));
		T2.setY(((vElementGeom) c).getY() + r * Math.sin(fi - beta));
		return 1;
	}

	public Vector getElements() {
		Vector v = new Vector();
		v.addElement(T1);
		v.addElement(T2);
		return v;
	}
	int getH() {
		return 0;
	}
	public int getIndex() {
		return index;
	}
	Object getP1() {
		return p1;
	}
	Object getP2() {
		return T1;
	}
	double getR() {
		return 0;
	}
	double getX() {
		return Math.cos(anguloAB(p1, T1));
	}
	double getY() {
		return Math.sin(anguloAB(p1, T1));
	}
	public boolean isOnP(double nx, double ny) {
		return T1.getH() != 0 && (vLine2P.isOnRecta(T1.getX(), T1.getY(), anguloAB(p1, T1), nx, ny)
				|| vLine2P.isOnRecta(T2.getX(), T2.getY(), anguloAB(p1, T2), nx, ny));
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (T1.getH() != 0) {
			vLine2P.pintaRecta(g, T1.getX(), T1.getY(), anguloAB(p1, T1));
			vLine2P.pintaRecta(g, T2.getX(), T2.getY(), anguloAB(p1, T2));
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) ((vElementGeom) p1).getX() + 5, (int) ((vElementGeom) p1).getY() + 15);
		}
	}
}
