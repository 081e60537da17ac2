/*
 * Holds three route strings read from JSON by Gson, with each key fixed by annotation.
 */
package com.lannodor.smartboleta.network.response;

import com.google.gson.annotations.SerializedName;

public class RouteResponse {

    @SerializedName("lannodor")
    private String lannodor;

    @SerializedName("login")
    private String login;

    /**
     * Maps the snake_case key grupo_empresarial_url onto the camelCase field, so a payload that
     * used grupoEmpresarialUrl as its key would leave this field null.
     */
    @SerializedName("grupo_empresarial_url")
    private String grupoEmpresarialUrl;

    public String getGrupoEmpresarialUrl() {
        return grupoEmpresarialUrl;
    }

    public void setGrupoEmpresarialUrl(String grupoEmpresarialUrl) {
        this.grupoEmpresarialUrl = grupoEmpresarialUrl;
    }

    public String getLannodor() {
        return lannodor;
    }

    public void setLannodor(String lannodor) {
        this.lannodor = lannodor;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
