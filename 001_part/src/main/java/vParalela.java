//! 
/*! Recta por p1 paralela a la recta p2 p3. getP2 es la propia recta leida como direccion.*/
class vParalela extends vLine2P {

	Object p3;

	public vParalela(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(nc);
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		setTipo(vParalela3P);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex());
		calcula();
	}

	int calcula() {
		h = ((vElementGeom) p1).getH();
		x0 = ((vElementGeom) p1).getX();
		y0 = ((vElementGeom) p1).getY();
		ang = anguloAB(p2, p3);
		return h;
	}

	Object getP2() {
		return this;
	}
}
