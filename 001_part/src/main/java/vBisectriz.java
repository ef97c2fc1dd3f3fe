import java.util.Vector;

//! 
/*! Bisectriz de las rectas p1 p2 y p3 p4 por su corte, que es getElements(): la pizarra lo pone
	justo detras, con el indice siguiente. getP2 es la propia recta leida como direccion.*/
class vBisectriz extends vLine2P {

	Object p3, p4;
	vInter2r I;

	public vBisectriz(Object Ob1, Object Ob2, Object Ob3, Object Ob4, int nc) {
		super(nc);
		p1 = Ob1;
		p2 = Ob2;
		p3 = Ob3;
		p4 = Ob4;
		I = new vInter2r(p1, p2, p3, p4, nc + 1);
		setTipo(vBisectriz);
		setString(":" + ((vElementGeom) p1).getIndex() + ":" + ((vElementGeom) p2).getIndex() + ":" + ((vElementGeom) p3).getIndex() + ":" + ((vElementGeom) p4).getIndex());
		calcula();
	}

	int calcula() {
		ang = (anguloAB(p1, p2) + anguloAB(p3, p4)) / 2.0;
		I.calcula();
		h = I.getH();
		x0 = I.getX();
		y0 = I.getY();
		return h;
	}

	public Vector getElements() {
		Vector v = new Vector();
		v.addElement(I);
		return v;
	}
	Object getP1() {
		return I;
	}
	Object getP2() {
		return this;
	}
}
