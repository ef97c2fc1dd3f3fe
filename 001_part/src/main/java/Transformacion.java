//! 
/*! Transformacion geometrica de la pizarra (vInversion la implementa).*/
interface Transformacion {
}
