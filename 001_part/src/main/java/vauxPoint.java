/*
 * Shows a point that another element made, such as a tangency point, and reads h, x and y from p1
 * on every call instead of storing them, so it moves with its source.
 */
import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Muestra un punto que ha creado otro elemento (getElements) y lo sigue.*/
class vauxPoint extends vElementGeom {

	private int index;
	Object p1;

	public vauxPoint(Object Ob1, int nc) {
		p1 = Ob1;
		setTipo(vauxPoint);
		setMainTipo (vaux);
		index = nc;
		setColor(Color.black);
	}

	int getH() {
		return ((vElementGeom) p1).getH();
	}
	public int getIndex() {
		return index;
	}
	double getR() {
		return 0;
	}
	double getX() {
		return ((vElementGeom) p1).getX();
	}
	double getY() {
		return ((vElementGeom) p1).getY();
	}
	public boolean isOnP(double nx, double ny) {
		return getH() != 0 && isSonIguales(getX(), getY(), nx, ny);
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		if (getH() != 0) {
			// Drawn hollow (n 0), unlike a free point, with its label below and to the right.
			vElementDibujable.pintaPunto(g, getX(), getY(), 0);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) getX() + 5, (int) getY() + 5);
		}
	}
}
