-- Esquema do banco de dados do sistema (PostgreSQL), com as linhas de que o primeiro início precisa.

create table agendaprospecto (codigo serial not null, contatarNovamente boolean not null, dataAgendamento date, dataProximoContato date, horaProximoContato varchar(255), obs text, clienteprospecto int4, usuario int4, primary key (codigo));
create table agendavisita (codigo serial not null, altas int4, bairro varchar(255), celular varchar(255), cep varchar(255), cidade varchar(255), cnpj varchar(255), contato varchar(255), dataAgendamento date, dataProximoContato date, email varchar(255), endereco varchar(255), fone varchar(255), historico text, horaProximoContato varchar(255), nome varchar(255), numero varchar(255), origem varchar(255), pen int4, ptt int4, sucessoNegociacao boolean, uf varchar(255), visitaRealizada boolean, agendaprospecto int4, cliente int4, probabilidadevenda int4, statusagenda int4, vendedor int4, primary key (codigo));
create table aparelho (codigo serial not null, nome varchar(255), marca int4, primary key (codigo));
create table arquivo (codigo serial not null, caminho varchar(255), dataEnvio timestamp, nome varchar(255), cliente int4, pedido int4, primary key (codigo));
create table cliente (codigo serial not null, cidade varchar(255), cnpj varchar(255), dataProximoContato date, fantasia varchar(255), linhasAtivas int4, razao varchar(255), situacaoCliente varchar(255), tipo varchar(255), complementocliente int4, motivocancelamento int4, vendedor int4, primary key (codigo));
create table clienteprospecto (codigo serial not null, bairro varchar(255), carteira boolean not null, cidade varchar(255), cnpj varchar(255), dataCadastro date, email varchar(255), emailExportado boolean not null, endereco varchar(255), fone varchar(255), nome varchar(255), origem varchar(255), primary key (codigo));
create table complementocliente (codigo serial not null, bairro varchar(255), cep varchar(255), complemento varchar(255), cpfGestor varchar(255), email varchar(255), emailConsultorRel varchar(255), emailExportado boolean not null, emailGestor varchar(255), endereco varchar(255), estado varchar(255), fone varchar(255), foneGestor varchar(255), gestor varchar(255), inscricao varchar(255), numero varchar(255), origemCliente varchar(255), seguimento int4, primary key (codigo));
create table configuracao (codigo serial not null, atualizarDadosClienteAgendaVisita boolean not null, caminhoArquivos varchar(255), cnpj varchar(255), codigoAgente varchar(255), emailRemetente varchar(255), enviarEmailAgendaVisita boolean not null, portaSmtp int4, servidorSmtp varchar(255), socioObrigatorio boolean not null, versao varchar(255), primary key (codigo));
create table item (codigo serial not null, nome varchar(255), valor float8, primary key (codigo));
create table itemlinha (codigo serial not null, data date, situacao varchar(255), item int4, linha int4, primary key (codigo));
create table linha (codigo serial not null, dataHabilitacao date, dataVigencia date, localidade varchar(255), numeroConta varchar(255), numeroLinha varchar(255), situacaoBloqueio varchar(255), cliente int4, motivocancelamento int4, vendedor int4, primary key (codigo));
create table marca (codigo serial not null, nome varchar(255), primary key (codigo));
create table motivocancelamento (codigo serial not null, nome varchar(255), primary key (codigo));
create table ocorrenciaprospecto (codigo serial not null, data timestamp, descricao text, mostrarHistoricoVendedor boolean not null, agendaprospecto int4, primary key (codigo));
create table pedido (codigo serial not null, cnpj varchar(255), contato varchar(255), data date, email varchar(255), nome varchar(255), numeroProtocolo varchar(255), telefone varchar(255), tipo varchar(255), primary key (codigo));
create table posvenda (codigo serial not null, contato varchar(255), data date, descricao text, fone varchar(255), horario varchar(255), cliente int4, usuario int4, primary key (codigo));
create table probabilidadevenda (codigo serial not null, nome varchar(255), primary key (codigo));
create table seguimento (codigo serial not null, nome varchar(255), primary key (codigo));
create table socio (codigo serial not null, cpf varchar(255), nome varchar(255), percentual float8, representanteLegal boolean not null, rg varchar(255), cliente int4, primary key (codigo));
create table statusagenda (codigo serial not null, ativo boolean not null, nome varchar(255), primary key (codigo));
create table usuario (codigo serial not null, acessarApenasPropriosDados boolean not null, ativo boolean not null, email varchar(255), login varchar(255), nome varchar(255), senha varchar(255), tipo varchar(255), superior int4, primary key (codigo));
create table usuario_permissao (usuario int4 not null, permissao varchar(255));
alter table agendaprospecto add foreign key (clienteprospecto) references clienteprospecto;
alter table agendaprospecto add foreign key (usuario) references usuario;
alter table agendavisita add foreign key (agendaprospecto) references agendaprospecto;
alter table agendavisita add foreign key (cliente) references cliente;
alter table agendavisita add foreign key (probabilidadevenda) references probabilidadevenda;
alter table agendavisita add foreign key (statusagenda) references statusagenda;
alter table agendavisita add foreign key (vendedor) references usuario;
alter table aparelho add foreign key (marca) references marca;
alter table arquivo add foreign key (cliente) references cliente;
alter table arquivo add foreign key (pedido) references pedido;
alter table cliente add foreign key (complementocliente) references complementocliente;
alter table cliente add foreign key (motivocancelamento) references motivocancelamento;
alter table cliente add foreign key (vendedor) references usuario;
alter table complementocliente add foreign key (seguimento) references seguimento;
alter table itemlinha add foreign key (item) references item;
alter table itemlinha add foreign key (linha) references linha;
alter table linha add foreign key (cliente) references cliente;
alter table linha add foreign key (motivocancelamento) references motivocancelamento;
alter table linha add foreign key (vendedor) references usuario;
alter table ocorrenciaprospecto add foreign key (agendaprospecto) references agendaprospecto;
alter table posvenda add foreign key (cliente) references cliente;
alter table posvenda add foreign key (usuario) references usuario;
alter table socio add foreign key (cliente) references cliente;
alter table usuario add foreign key (superior) references usuario;
alter table usuario_permissao add foreign key (usuario) references usuario;

insert into configuracao (versao, cnpj, caminhoArquivos, codigoAgente, socioObrigatorio, atualizarDadosClienteAgendaVisita, enviarEmailAgendaVisita, servidorSmtp, portaSmtp, emailRemetente)
	values ('4.1.882', '', '/tmp/crm-arquivos/', '', false, false, false, 'localhost', 3025, 'crm@localhost');
insert into usuario (nome, login, senha, tipo, email, ativo, acessarApenasPropriosDados) values ('Administrador', 'admin', 'admin', 'Vendedor', 'admin@localhost', true, false);
insert into usuario_permissao (usuario, permissao) select codigo, permissao from usuario, (values
	('Acessar agenda de visita'),
	('Acessar arquivos do cliente'),
	('Acessar pós venda do cliente'),
	('Alterar agendamento de visita de vendedor'),
	('Alterar cadastro de aparelho'),
	('Alterar cadastro de cliente'),
	('Alterar cadastro de configurações'),
	('Alterar cadastro de probabilidade de venda'),
	('Alterar cadastro de pós venda'),
	('Alterar cadastro de segmento'),
	('Alterar cadastro de status de agenda'),
	('Cadastrar agenda visita de vendedor'),
	('Cadastrar aparelho'),
	('Cadastrar cliente'),
	('Cadastrar probabilidade de venda'),
	('Cadastrar pós venda'),
	('Cadastrar segmento'),
	('Cadastrar status de agenda'),
	('Consultar cadastro de aparelho'),
	('Consultar cadastro de cliente'),
	('Consultar cadastro de probabilidade de venda'),
	('Consultar cadastro de segmento'),
	('Consultar cadastro de status de agenda'),
	('Excluir agendamento de visita'),
	('Excluir arquivo do cliente'),
	('Excluir cadastro de aparelho'),
	('Excluir cadastro de cliente'),
	('Excluir cadastro de probabilidade de venda'),
	('Excluir cadastro de pós venda'),
	('Excluir cadastro de segmento'),
	('Excluir cadastro de status de agenda'),
	('Exportar e-mail da carteira'),
	('Exportar e-mail da prospecção'),
	('Gerar agendamento de visita pelo pós venda'),
	('Gerar agendamento para telemarketing pós venda')
) as p (permissao) where login = 'admin';
