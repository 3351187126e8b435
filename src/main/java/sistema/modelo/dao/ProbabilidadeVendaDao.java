/*
 * Data access for ProbabilidadeVenda, using only the generic operations inherited from Dao.
 */
package sistema.modelo.dao;

import sistema.modelo.beans.ProbabilidadeVenda;

public class ProbabilidadeVendaDao extends Dao<ProbabilidadeVenda> {
}
