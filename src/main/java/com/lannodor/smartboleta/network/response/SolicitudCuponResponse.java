/*
 * Holds the answer to a coupon request: beyond RespuestaWeb it carries Parametros with one Cupon.
 * The Cupon holds five boxed flags, for unconfigured coupons, daily, monthly and yearly expiry and
 * a missing entry date, plus a message string. Nothing here ranks the flags or derives the message
 * from them.
 */
package com.lannodor.smartboleta.network.response;

public class SolicitudCuponResponse extends RespuestaWeb {

    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros{

        private Cupon cupon;

        public Cupon getCupon() {
            return cupon;
        }

        public void setCupon(Cupon cupon) {
            this.cupon = cupon;
        }
    }

    /**
     * Declared beside Parametros rather than inside it, yet still an inner class of the response,
     * so creating one needs a SolicitudCuponResponse instance.
     */
    public class Cupon{

        /**
         * Each flag is a Boolean that is null when absent; checking with Boolean.TRUE.equals(flag)
         * treats null as false, while if (flag) would throw NullPointerException.
         */
        private Boolean cuponesNoConfigurados;
        private Boolean cuponDiarioVencido;
        private Boolean cuponesMensualVencido;
        private Boolean cuponAnioVencido;
        private Boolean sinFechaDeIngreso;

        private String mensaje;

        public Boolean getSinFechaDeIngreso() {
            return sinFechaDeIngreso;
        }

        public void setSinFechaDeIngreso(Boolean sinFechaDeIngreso) {
            this.sinFechaDeIngreso = sinFechaDeIngreso;
        }

        public Boolean getCuponDiarioVencido() {
            return cuponDiarioVencido;
        }

        public void setCuponDiarioVencido(Boolean cuponDiarioVencido) {
            this.cuponDiarioVencido = cuponDiarioVencido;
        }

        public Boolean getCuponesMensualVencido() {
            return cuponesMensualVencido;
        }

        public void setCuponesMensualVencido(Boolean cuponesMensualVencido) {
            this.cuponesMensualVencido = cuponesMensualVencido;
        }

        public Boolean getCuponAnioVencido() {
            return cuponAnioVencido;
        }

        public void setCuponAnioVencido(Boolean cuponAnioVencido) {
            this.cuponAnioVencido = cuponAnioVencido;
        }



        public Boolean getCuponesNoConfigurados() {
            return cuponesNoConfigurados;
        }

        public void setCuponesNoConfigurados(Boolean cuponesNoConfigurados) {
            this.cuponesNoConfigurados = cuponesNoConfigurados;
        }

        public String getMensaje() {
            return mensaje;
        }

        public void setMensaje(String mensaje) {
            this.mensaje = mensaje;
        }
    }

}
