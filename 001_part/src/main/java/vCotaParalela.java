import java.awt.Graphics;

//! 
/*! Cota del segmento p2 p3: el tramo de la paralela por p1 entre las proyecciones de p2 y p3,
	con la longitud de p2 p3 escrita en su centro.*/
class vCotaParalela extends vParalela {

	double t2, t3;

	public vCotaParalela(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(Ob1, Ob2, Ob3, nc);
		setTipo(vParalelaCota);
	}

	/** Ademas de la recta, las posiciones t2 y t3 de las proyecciones de p2 y p3 sobre ella. */
	int calcula() {
		super.calcula();
		t2 = (((vElementGeom) p2).getX() - x0) * Math.cos(ang) + (((vElementGeom) p2).getY() - y0) * Math.sin(ang);
		t3 = (((vElementGeom) p3).getX() - x0) * Math.cos(ang) + (((vElementGeom) p3).getY() - y0) * Math.sin(ang);
		return h;
	}

	public boolean isOnP(double nx, double ny) {
		double t = (nx - x0) * Math.cos(ang) + (ny - y0) * Math.sin(ang);
		return super.isOnP(nx, ny) && t >= Math.min(t2, t3) && t <= Math.max(t2, t3);
	}

	void paint(Graphics g) {
		g.setColor(getColor());
		calcula();
		if (h != 0) {
			g.drawLine((int) (x0 + t2 * Math.cos(ang)), (int) (y0 + t2 * Math.sin(ang)),
					(int) (x0 + t3 * Math.cos(ang)), (int) (y0 + t3 * Math.sin(ang)));
			double tm = (t2 + t3) / 2;
			g.drawString(String.valueOf(Math.round(distancia(p2, p3) * 100) / 100.0),
					(int) (x0 + tm * Math.cos(ang)) + 3, (int) (y0 + tm * Math.sin(ang)) - 3);
		}
	}
}
