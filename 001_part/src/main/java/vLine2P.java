import java.awt.Color;
import java.awt.Graphics;

//! 
/*! Recta por dos puntos (uno de ellos puede ser una direccion). Leida como punto, una recta
	es su direccion: h 0 y (cos, sin) de su angulo. Las otras rectas heredan de ella: pasan por
	(x0, y0) con angulo ang, y no existen mientras h es 0.*/
class vLine2P extends vElementGeom {

	/** Mitad del largo con que se pinta una recta: mayor que cualquier pizarra. */
	static final double LARGO = 10000;

	private int index;
	Object p1, p2;
	double x0, y0, ang;
	int h;

	/** Para las otras rectas, que ponen sus padres y luego llaman a calcula(). */
	vLine2P(int nc) {
		setMainTipo (vLine);
		index = nc;
		setColor(Color.black);
	}

	public vLine2P(Object Ob1, Object Ob2, int nc) {
		this(nc);
		p1 = Ob1;
		p2 = Ob2;
		setTipo(vLine2Point);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex());
		calcula();
	}

	int calcula() {
		vElementGeom base = (vElementGeom) ((((vElementGeom) p1).getH() != 0) ? p1 : p2);
		h = base.getH();
		x0 = base.getX();
		y0 = base.getY();
		ang = anguloAB(p1, p2);
		return h;
	}

	/** Pinta la recta que pasa por (x, y) con angulo a, de borde a borde de la pizarra. */
	static void pintaRecta(Graphics g, double x, double y, double a) {
		g.drawLine((int) (x - LARGO * Math.cos(a)), (int) (y - LARGO * Math.sin(a)),
				(int) (x + LARGO * Math.cos(a)), (int) (y + LARGO * Math.sin(a)));
	}

	/** Si (nx, ny) esta a menos de medio erriguales de la recta por (x, y) con angulo a. */
	static boolean isOnRecta(double x, double y, double a, double nx, double ny) {
		return Math.abs((ny - y) * Math.cos(a) - (nx - x) * Math.sin(a)) < erriguales / 2;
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
		return p2;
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
		return h != 0 && isOnRecta(x0, y0, ang, nx, ny);
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (h != 0) {
			pintaRecta(g, x0, y0, ang);
			if ( vElementGeom.isVerTextoAll() ) g.drawString(getNombre(), (int) (x0 + 30 * Math.cos(ang)) + 5, (int) (y0 + 30 * Math.sin(ang)) - 5);
		}
	}
}
