//! 
/*! Baricentro de tres puntos.*/
class vBaricenter extends vMidPoint {

	public vBaricenter(Object Ob1, Object Ob2, Object Ob3, int nc) {
		super(new Object[] {Ob1, Ob2, Ob3}, vBaricenter, nc);
	}
}
