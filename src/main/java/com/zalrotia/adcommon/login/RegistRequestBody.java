package com.zalrotia.adcommon.login;

/** Message of BaseServiceApi that no code of this app reads. */
public class RegistRequestBody {
}
