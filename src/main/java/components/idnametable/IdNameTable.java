package components.idnametable;

import components.standard.Standard;

import java.util.Iterator;

/**
 * Table of pairs of a unique {@code int} id and a unique {@code String} name;
 * iteration yields the ids.
 */
public interface IdNameTable extends Standard<IdNameTable>, Iterable<Integer> {

    /**
     * Adds the pair ({@code id}, {@code name}) to {@code this}.
     *
     * @param id
     *            the id
     * @param name
     *            the name
     * @requires name is not null, id is not in ID_DOMAIN(this) and name is
     *           not in NAME_DOMAIN(this)
     */
    void add(int id, String name);

    /**
     * Removes the pair with id {@code id} from {@code this}.
     *
     * @param id
     *            the id
     * @return the name paired with {@code id}
     * @requires id is in ID_DOMAIN(this)
     */
    String removeId(int id);

    /**
     * Removes the pair with name {@code name} from {@code this}.
     *
     * @param name
     *            the name
     * @return the id paired with {@code name}
     * @requires name is in NAME_DOMAIN(this)
     */
    int removeName(String name);

    /**
     * Reports the name paired with {@code id}.
     *
     * @param id
     *            the id
     * @return the name paired with {@code id}
     * @requires id is in ID_DOMAIN(this)
     */
    String name(int id);

    /**
     * Reports the id paired with {@code name}.
     *
     * @param name
     *            the name
     * @return the id paired with {@code name}
     * @requires name is in NAME_DOMAIN(this)
     */
    int id(String name);

    /**
     * Reports whether {@code id} is in {@code this}.
     *
     * @param id
     *            the id
     * @return whether id is in ID_DOMAIN(this)
     */
    boolean hasId(int id);

    /**
     * Reports whether {@code name} is in {@code this}.
     *
     * @param name
     *            the name
     * @return whether name is in NAME_DOMAIN(this)
     * @requires name is not null
     */
    boolean hasName(String name);

    /**
     * Reports the number of pairs in {@code this}.
     *
     * @return |this|
     */
    int size();

    /**
     * Returns an iterator over the ids of {@code this}.
     *
     * @return an iterator over ID_DOMAIN(this)
     */
    Iterator<Integer> idIterator();

    /**
     * Returns an iterator over the names of {@code this}.
     *
     * @return an iterator over NAME_DOMAIN(this)
     */
    Iterator<String> nameIterator();

}
