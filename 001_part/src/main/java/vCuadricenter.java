//! 
/*! Centro de cuatro puntos.*/
class vCuadricenter extends vMidPoint {

	public vCuadricenter(Object Ob1, Object Ob2, Object Ob3, Object Ob4, int nc) {
		// Plain mean of the four; h is 0 if any is a direction.
		super(new Object[] {Ob1, Ob2, Ob3, Ob4}, vCuadricenter, nc);
	}
}
