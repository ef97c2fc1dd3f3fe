import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Punto medio de dos puntos; vBaricenter y vCuadricenter son el centro de tres y de cuatro.*/
class vMidPoint extends vElementGeom {

	private int index;
	Object p[];
	double x, y;
	int h;

	public vMidPoint(Object Ob1, Object Ob2, int nc) {
		this(new Object[] {Ob1, Ob2}, vMidPoint, nc);
	}

	vMidPoint(Object Obs[], int t, int nc) {
		p = Obs;
		setTipo(t);
		setMainTipo (vPoint);
		index = nc;
		String s = "";
		for (int i = 0; i < p.length; i++) s = s + ":" + ((vElementGeom) p[i]).getIndex();
		setString(s);
		setColor(Color.black);
		calcula();
	}

	/** Media de los puntos; si alguno es una direccion no hay punto (h 0). */
	int calcula() {
		x = 0;
		y = 0;
		h = 1;
		for (int i = 0; i < p.length; i++) {
			x += ((vElementGeom) p[i]).getX() / p.length;
			y += ((vElementGeom) p[i]).getY() / p.length;
			if (((vElementGeom) p[i]).getH() == 0) h = 0;
		}
		return h;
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
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) x + 5, (int) y + 5);
		}
	}
}
