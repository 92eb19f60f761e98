// Local Parse Server for runs and tests: HTTPS on 127.0.0.2:443 as parse.broadcast.example (the app's unchanged URL;
// the certificate comes from ../local/certs.sh), plus plain HTTP on 127.0.0.2:1337, the server's own internal serverURL.
// appId is the app's R.string.parse_server_application_id; the master key is for seeding data (tests, sample folder).
// parse-server builds a default file logger ('./logs') when it is required: keep logs on stdout only
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || 'null';
const fs = require('fs');
const path = require('path');
const https = require('https');
const http = require('http');
const express = require('express');
const { ParseServer, FileSystemAdapter } = require('parse-server');

const tls = process.env.TLS_DIR || path.join(__dirname, '..', 'local', 'tls');
const host = process.env.PARSE_BIND || '127.0.0.2';
const port = Number(process.env.PARSE_PORT || 443);
const internalPort = Number(process.env.PARSE_INTERNAL_PORT || 1337);

(async () => {
  const t0 = Date.now();
  // files (chat photos, media submissions) go to <cwd>/files: the default GridFS adapter needs MongoDB
  process.chdir(process.env.PARSE_FILES_ROOT || path.join(__dirname, '..', 'local', 'run'));
  const server = new ParseServer({
    appId: process.env.PARSE_APP_ID || 'irock935',
    masterKey: process.env.PARSE_MASTER_KEY || 'localmaster',
    databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/parse_branded',
    serverURL: `http://${host}:${internalPort}/parse`,
    publicServerURL: 'https://parse.broadcast.example/parse',
    allowClientClassCreation: true,  // the app creates its classes (UserSavedArticle, ChatMessage, ...) from the client
    filesAdapter: new FileSystemAdapter(),
    fileUpload: { enableForAnonymousUser: true },  // the app's accounts are anonymous users (AccountCreateFragment)
    masterKeyIps: ['127.0.0.0/8', '::1'],
    logLevel: process.env.PARSE_LOG_LEVEL || 'warn',
    logsFolder: null,
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  const opts = { key: fs.readFileSync(path.join(tls, 'parse.key')), cert: fs.readFileSync(path.join(tls, 'parse.chain.crt')) };
  await new Promise((ok) => https.createServer(opts, app).listen(port, host, ok));
  await new Promise((ok) => http.createServer(app).listen(internalPort, host, ok));
  console.log(`parse-server ready on https://${host}:${port}/parse (internal http :${internalPort}) in ${Date.now() - t0} ms`);
})().catch((e) => { console.error(e); process.exit(1); });
