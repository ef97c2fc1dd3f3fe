import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Circulo de centro p1 que pasa por p2.*/
class vCircleCR extends vElementGeom {

	private int index;
	Object p1, p2;
	double x, y, r;

	public vCircleCR(Object Ob1, Object Ob2, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		setTipo(vCircleCR);
		setMainTipo (vCircle);
		index = nc;
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex());
		setColor(Color.black);
		calcula();
	}

	int calcula() {
		x = ((vElementGeom) p1).getX();
		y = ((vElementGeom) p1).getY();
		r = distancia(p1, p2);
		return 1;
	}

	int getH() {
		return 1;
	}
	public int getIndex() {
		return index;
	}
	double getR() {
		return r;
	}
	double getX() {
		return x;
	}
	double getY() {
		return y;
	}
	public boolean isOnP(double nx, double ny) {
		return IsPonCirc(nx, ny, x, y, r) == 2;
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		g.drawOval((int) Math.round(x - r), (int) Math.round(y - r), (int) Math.round(2 * r), (int) Math.round(2 * r));
		if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) (x + 0.7 * r) + 3, (int) (y - 0.7 * r) - 3);
	}
}
