/*
 * Data access for Seguimento, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.Seguimento;

public class SeguimentoDao extends Dao<Seguimento> {
}
