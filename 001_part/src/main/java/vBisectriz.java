import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

//! 
/*! Bisectriz de las rectas p1 p2 y p3 p4 por su corte, que es getElements(): la pizarra lo pone
	justo detras, con el indice siguiente. getP2 es la propia recta leida como direccion.*/
class vBisectriz extends vElementGeom {

	private int index;
	Object p1, p2, p3, p4;
	vInter2r I;
	double ang;

	public vBisectriz(Object Ob1, Object Ob2, Object Ob3, Object Ob4, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		p4 = Ob4;
		I = new vInter2r(p1, p2, p3, p4, nc + 1);
		setTipo(vBisectriz);
		setMainTipo (vLine);
		index = nc;
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex() + ":" + ((vElementGeom) p4).getIndex());
		setColor(Color.black);
		calcula();
	}

	int calcula() {
		ang = (anguloAB(p1, p2) + anguloAB(p3, p4)) / 2.0;
		return I.calcula();
	}

	public Vector getElements() {
		Vector v = new Vector();
		v.addElement(I);
		return v;
	}
	int getH() {
		return 0;
	}
	public int getIndex() {
		return index;
	}
	Object getP1() {
		return I;
	}
	Object getP2() {
		return this;
	}
	double getR() {
		return 0;
	}
	double getX() {
		return Math.cos(ang);
	}
	double getY() {
		return Math.sin(ang);
	}
	public boolean isOnP(double nx, double ny) {
		return I.getH() != 0 && vLine2P.isOnRecta(I.getX(), I.getY(), ang, nx, ny);
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (I.getH() != 0) {
			vLine2P.pintaRecta(g, I.getX(), I.getY(), ang);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) (I.getX() + 30 * Math.cos(ang)) + 5, (int) (I.getY() + 30 * Math.sin(ang)) - 5);
		}
	}
}
