/*
 * Data access for Linha, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.Linha;

public class LinhaDao extends Dao<Linha> {
}
