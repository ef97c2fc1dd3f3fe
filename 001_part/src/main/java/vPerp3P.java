//! 
/*! Pie de la perpendicular desde p1 a la recta p2 p3. Un circulo como p1 vale por su centro;
	p2 o p3 pueden ser una direccion.*/
class vPerp3P extends vactivePoint {

	Object p1, p2, p3;

	public vPerp3P(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(0, 0, 1, nc);
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		setTipo(vPerp3P);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex());
		calcula();
	}

	int calcula() {
		vElementGeom base = (vElementGeom) ((((vElementGeom) p2).getH() != 0) ? p2 : p3);
		if (((vElementGeom) p1).getH() == 0 || base.getH() == 0) {
			h = 0;
			return 0;
		}
		double ang = anguloAB(p2, p3);
		double t = (((vElementGeom) p1).getX() - base.getX()) * Math.cos(ang)
				+ (((vElementGeom) p1).getY() - base.getY()) * Math.sin(ang);
		x = base.getX() + t * Math.cos(ang);
		y = base.getY() + t * Math.sin(ang);
		h = 1;
		return 1;
	}
}
