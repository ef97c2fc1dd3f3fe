import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Recta por p1 paralela a la recta p2 p3. getP2 es la propia recta leida como direccion.*/
class vParalela extends vElementGeom {

	private int index;
	Object p1, p2, p3;
	double x0, y0, ang;
	int h;

	public vParalela(Object Ob1, Object Ob2, Object Ob3, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		setTipo(vParalela3P);
		setMainTipo (vLine);
		index = nc;
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex());
		setColor(Color.black);
		calcula();
	}

	int calcula() {
		h = ((vElementGeom) p1).getH();
		x0 = ((vElementGeom) p1).getX();
		y0 = ((vElementGeom) p1).getY();
		ang = anguloAB(p2, p3);
		return h;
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
		return h != 0 && vLine2P.isOnRecta(x0, y0, ang, nx, ny);
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (h != 0) {
			vLine2P.pintaRecta(g, x0, y0, ang);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) (x0 + 30 * Math.cos(ang)) + 5, (int) (y0 + 30 * Math.sin(ang)) - 5);
		}
	}
}
