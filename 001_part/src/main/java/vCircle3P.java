import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Circulo por tres puntos. Con los tres en linea no hay circulo: h 0, y no se pinta.*/
class vCircle3P extends vElementGeom {

	private int index;
	Object p1, p2, p3;
	double x, y, r;
	int h;

	public vCircle3P(Object Ob1, Object Ob2, Object Ob3, int nc) {
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		setTipo(vCircle3P);
		setMainTipo (vCircle);
		index = nc;
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex());
		setColor(Color.black);
		calcula();
	}

	/** Circuncentro de los tres puntos. */
	int calcula() {
		double ax = ((vElementGeom) p1).getX(), ay = ((vElementGeom) p1).getY();
		double bx = ((vElementGeom) p2).getX(), by = ((vElementGeom) p2).getY();
		double cx = ((vElementGeom) p3).getX(), cy = ((vElementGeom) p3).getY();
		double d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
		if (Math.abs(d) < err) {
			h = 0;
			return 0;
		}
		double a2 = ax * ax + ay * ay, b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
		x = (a2 * (by - cy) + b2 * (cy - ay) + c2 * (ay - by)) / d;
		y = (a2 * (cx - bx) + b2 * (ax - cx) + c2 * (bx - ax)) / d;
		r = Math.sqrt((ax - x) * (ax - x) + (ay - y) * (ay - y));
		h = 1;
		return 1;
	}

	int getH() {
		return h;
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
		return h != 0 && IsPonCirc(nx, ny, x, y, r) == 2;
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (h != 0) {
			g.drawOval((int) Math.round(x - r), (int) Math.round(y - r), (int) Math.round(2 * r), (int) Math.round(2 * r));
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) (x + 0.7 * r) + 3, (int) (y - 0.7 * r) - 3);
		}
	}
}
