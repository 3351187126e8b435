/*
 * Data access for Marca, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.Marca;

public class MarcaDao extends Dao<Marca> {
}
