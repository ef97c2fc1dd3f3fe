import java.awt.Graphics;
import java.util.Vector;

//! 
/*! Las dos tangentes desde un punto p1 a un circulo c, elegidos en cualquier orden. Los puntos
	de tangencia son getElements(): la pizarra los pone justo detras, con los indices siguientes.
	La recta heredada es la tangente por T1 (getP2); ang2 es la de T2.*/
class vRectaTanPC extends vLine2P {

	Object c;
	vactivePoint T1, T2;
	double ang2;

	public vRectaTanPC(Vector param, int nc) {
		super(nc);
		if (((vElementGeom) param.elementAt(0)).getMainTipo() == vCircle) {
			c = param.elementAt(0);
			p1 = param.elementAt(1);
		} else {
			p1 = param.elementAt(0);
			c = param.elementAt(1);
		}
		p2 = T1 = new vactivePoint(0, 0, 0, nc + 1);
		T2 = new vactivePoint(0, 0, 0, nc + 2);
		setTipo(vRectaTanPC);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) c).getIndex());
		calcula();
	}

	/** Sin tangentes (h 0, tambien en T1 y T2) mientras el punto esta dentro del circulo. */
	int calcula() {
		double r = ((vElementGeom) c).getR();
		double d = distancia(c, p1);
		h = (d > r) ? 1 : 0;
		T1.setH(h);
		T2.setH(h);
		if (h == 0) return 0;
		double fi = anguloAB(c, p1);
		double beta = Math.acos(r / d);
		T1.setX(((vElementGeom) c).getX() + r * Math.cos(fi + beta));
		T1.setY(((vElementGeom) c).getY() + r * Math.sin(fi + beta));
		T2.setX(((vElementGeom) c).getX() + r * Math.cos(fi - beta));
		T2.setY(((vElementGeom) c).getY() + r * Math.sin(fi - beta));
		x0 = T1.getX();
		y0 = T1.getY();
		ang = anguloAB(p1, T1);
		ang2 = anguloAB(p1, T2);
		return 1;
	}

	public Vector getElements() {
		Vector v = new Vector();
		v.addElement(T1);
		v.addElement(T2);
		return v;
	}
	public boolean isOnP(double nx, double ny) {
		return super.isOnP(nx, ny) || (h != 0 && isOnRecta(T2.getX(), T2.getY(), ang2, nx, ny));
	}

	void paint(Graphics g) {
		super.paint(g);
		if (h != 0) pintaRecta(g, T2.getX(), T2.getY(), ang2);
	}
}
