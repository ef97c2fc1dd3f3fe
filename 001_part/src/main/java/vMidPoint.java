//! 
/*! Punto medio de dos puntos; vBaricenter y vCuadricenter son el centro de tres y de cuatro.*/
class vMidPoint extends vactivePoint {

	Object p[];

	public vMidPoint(Object Ob1, Object Ob2, int nc) {
		this(new Object[] {Ob1, Ob2}, vMidPoint, nc);
	}

	vMidPoint(Object Obs[], int t, int nc) {
		super(0, 0, 1, nc);
		p = Obs;
		setTipo(t);
		String s = "";
		for (int i = 0; i < p.length; i++) s = s + ":" + ((vElementGeom) p[i]).getIndex();
		setString(s);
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
}
