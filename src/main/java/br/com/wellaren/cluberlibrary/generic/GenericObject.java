package br.com.wellaren.cluberlibrary.generic;

/**
 * A list row that is no item of the server, such as the "new card" entry.
 */
public class GenericObject {

    public enum GenericObjectID {
        NEW_CARTAO_CREDITO
    }

    private final GenericObjectID id;
    private final String text;

    public GenericObject(GenericObjectID id, String text) {
        this.id = id;
        this.text = text;
    }

    public GenericObjectID getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
