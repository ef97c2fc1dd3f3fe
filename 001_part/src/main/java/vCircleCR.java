import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Circulo de centro p1 que pasa por p2. Los otros circulos heredan de el: centro (x, y) y
	radio r; no existen mientras h es 0.*/
class vCircleCR extends vElementGeom {

	private int index;
	Object p1, p2;
	double x, y, r;
	int h = 1;

	/** Para los otros circulos, que ponen sus padres y luego llaman a calcula(). */
	vCircleCR(int nc) {
		setMainTipo (vCircle);
		index = nc;
		setColor(Color.black);
	}

	public vCircleCR(Object Ob1, Object Ob2, int nc) {
		this(nc);
		p1 = Ob1;
		p2 = Ob2;
		setTipo(vCircleCR);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex());
		calcula();
	}

	int calcula() {
		x = ((vElementGeom) p1).getX();
		y = ((vElementGeom) p1).getY();
		r = distancia(p1, p2);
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
