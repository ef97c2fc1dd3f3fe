//! 
/*! Recta por p1 perpendicular a la recta p2 p3.*/
class vPerp3PEnd extends vParalela {

	public vPerp3PEnd(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(Ob1, Ob2, Ob3, nc);
		setTipo(vPerp3PEnd);
	}

	int calcula() {
		super.calcula();
		ang = ang + PI / 2.0;
		return h;
	}
}
