package br.com.wellaren.lib_devmobility.network;

/**
 * The library's ErrorMessage, as lib_devmobility's callbacks receive it.
 */
public class ErrorMessage extends br.com.wellaren.cluberlibrary.network.ErrorMessage {

    ErrorMessage(br.com.wellaren.cluberlibrary.network.ErrorMessage errorMessage) {
        super(errorMessage);
    }
}
