//! 
/*! Circulo por tres puntos. Con los tres en linea no hay circulo: h 0, y no se pinta.*/
class vCircle3P extends vCircleCR {

	Object p3;

	public vCircle3P(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(nc);
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		setTipo(vCircle3P);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex());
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
}
