import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Punto libre: se puede arrastrar. h es 1 para un punto y 0 para una direccion (x, y).
	Los puntos construidos heredan de el y se recalculan con calcula().*/
class vactivePoint extends vElementGeom {

	private int index;
	double x, y;
	int h;

	public vactivePoint(double nx, double ny, int nh, int nc) {
		x = nx;
		y = ny;
		h = nh;
		setTipo(vactivePoint);
		setMainTipo (vPoint);
		index = nc;
		setColor(Color.black);
	}

	public vactivePoint(double nx, double ny, int nh, String nm, int nc) {
		this(nx, ny, nh, nc);
		setNombre(nm);
	}

	public vactivePoint(double nx, double ny, int nc) {
		this(nx, ny, 1, nc);
	}

	int getH() {
		return h;
	}
	public int getIndex() {
		return index;
	}
	double getR() {
		return 0;
	}
	double getX() {
		return x;
	}
	double getY() {
		return y;
	}
	public boolean isOnP(double nx, double ny) {
		return (isSonIguales(x, y, nx, ny));
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (h != 0) {
			vElementDibujable.pintaPunto(g, x, y, 1);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) x + 5, (int) y - 5);
		}
	}
	void setH(int value) {
		h = value;
	}
	void setX(double value) {
		x = value;
	}
	void setY(double value) {
		y = value;
	}
}
