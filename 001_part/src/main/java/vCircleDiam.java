//! 
/*! Circulo de diametro p1 p2.*/
class vCircleDiam extends vCircleCR {

	public vCircleDiam(Object Ob1, Object Ob2, int nc) {
		// The vCircleCR constructor already runs this override of calcula(); setTipo then replaces
		// the vCircleCR type it set.
		super(Ob1, Ob2, nc);
		setTipo(vCircleDiam);
	}

	int calcula() {
		// p1 (100,50) and p2 (200,150) give centre (150,100) and radius about 70.71.
		x = (((vElementGeom) p1).getX() + ((vElementGeom) p2).getX()) / 2.0;
		y = (((vElementGeom) p1).getY() + ((vElementGeom) p2).getY()) / 2.0;
		r = distancia(p1, p2) / 2.0;
		return 1;
	}
}
